/*
 * Tap handler that sends every button tap to its owning TimeSyncScene's back(), so the tap takes
 * the same path as that scene's own back navigation.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;

class BackListener implements TapListener {
	final TimeSyncScene owner;

	BackListener(TimeSyncScene owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(TouchScaleButton button) {
		owner.back();
	}
}
