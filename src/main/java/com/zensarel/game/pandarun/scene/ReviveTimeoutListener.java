/*
 * Countdown callback for the revive dialog: when the timer runs out, the run ends through
 * exitToResult.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.CountdownText.CountdownListener;

class ReviveTimeoutListener implements CountdownListener {
	final ReviveDialog scene;

	ReviveTimeoutListener(ReviveDialog scene) {
		this.scene = scene;
	}

	@Override
	public void onFinished() {
		scene.exitToResult();
	}
}
