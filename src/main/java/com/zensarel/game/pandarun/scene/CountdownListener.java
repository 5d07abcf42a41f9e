/*
 * Runs when the revive countdown ends: it resumes music, leaves through forceBack because back()
 * is ignored while the counter runs, then has GameScene restore running.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.CountdownText;

class CountdownListener implements CountdownText.CountdownListener {
	final ReviveCountdownScene owner;

	CountdownListener(ReviveCountdownScene owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		AudioManager.resumeMusic();
		owner.forceBack();
		SceneManager.findScene(GameScene.class).restoreRunning();
	}
}
