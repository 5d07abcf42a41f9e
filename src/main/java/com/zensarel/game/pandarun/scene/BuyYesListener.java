/*
 * Tap handler for the not-enough-coins popup's "yes" button: it buys the coin pack that show()
 * chose, then closes the popup.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;

class BuyYesListener implements TouchScaleButton.TapListener {

	final NotEnoughCoinsPopup popup;

	BuyYesListener(NotEnoughCoinsPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onTap(TouchScaleButton btn) {
		// A null pack skips the purchase, but the popup still closes.
		if (popup.selectedPack != null) {
			popup.selectedPack.purchase();
		}
		popup.back();
	}
}
