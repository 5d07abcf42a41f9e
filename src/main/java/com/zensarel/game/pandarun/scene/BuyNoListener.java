/*
 * Tap handler for the not-enough-coins popup's "no" button; it closes the popup through its back
 * method and buys nothing.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;

class BuyNoListener implements TouchScaleButton.TapListener {

	final NotEnoughCoinsPopup popup;

	BuyNoListener(NotEnoughCoinsPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onTap(TouchScaleButton btn) {
		popup.back();
	}
}
