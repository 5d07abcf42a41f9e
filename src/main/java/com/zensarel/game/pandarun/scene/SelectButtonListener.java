/*
 * Handles the Select button: it claims the focused costume, makes its slot the selected outfit and
 * refreshes the buttons. For a repeatable costume while the server time still has to be fetched,
 * it only refreshes the buttons, which disables Select. It does nothing when no costume is
 * focused.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.shop2.GameData;

class SelectButtonListener implements TouchScaleButton.TapListener {

	final MissionScene2 owner;

	SelectButtonListener(MissionScene2 owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(TouchScaleButton touchScaleButton) {
		if (owner.current != null) {
			if (owner.current.isRepeatable()) {
				// while the server time has to be fetched, only refresh the buttons
				if(owner.needsFetch) {
					owner.updateButtons(owner.current);
				} else {
					onSelected();
				}
			} else {
				onSelected();
			}
		}
	}
	
	/**
	 * Runs claim, selectOutfit and updateButtons in that order, so the buttons read the new
	 * selected slot.
	 */
	private void onSelected() {
		owner.current.claim();
		GameData.getInstance().getOutfits().selectOutfit(owner.current.getSlot());
		owner.updateButtons(owner.current);
	}
}
