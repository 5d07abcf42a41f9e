/*
 * Tap handler for the TryFreeScene later button; it calls the scene's back(), which clears the
 * pending flag and slides the panel out.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;

class TryFreeLaterListener implements TapListener {
	final TryFreeScene owner;

	TryFreeLaterListener(TryFreeScene owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(TouchScaleButton button) {
		owner.back();
	}
}
