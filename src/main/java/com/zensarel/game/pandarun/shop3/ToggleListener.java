/*
 * Retry tap handler that disables the retry button before loading an ad, so it stays inactive
 * until VideoAdListener.stop enables it again.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.widget.TouchScaleButton;

class ToggleListener implements TouchScaleButton.TapListener {

	final VideoAdItem owner;

	ToggleListener(VideoAdItem owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(TouchScaleButton button) {
		owner.retryButton.setEnabled(false);
		owner.loadVideoAd();
	}

}
