/*
 * Handles the Buy button: when the focused costume has a positive cost and tryBuy succeeds, that
 * costume becomes the selected outfit and the buttons are redrawn.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.shop2.GameData;

class BuyButtonListener implements TouchScaleButton.TapListener {

	final MissionScene2 owner;

	BuyButtonListener(MissionScene2 owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(TouchScaleButton touchScaleButton) {
		// Because of short-circuiting, tryBuy is never called when the cost is zero or nothing is
		// focused.
		if (owner.current != null && owner.current.getCost() > 0 && owner.current.tryBuy()) {
			GameData.getInstance().getOutfits().selectOutfit(owner.current.getSlot());
			owner.updateButtons(owner.current);
		}
	}
}
