/*
 * On tap, reports the first choice to the panda and then resets the tapped button as item 0 of the
 * bar.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TouchScaleButton;

class FirstChoiceListener implements TouchScaleButton.TapListener {
	final PowerUpBar owner;

	FirstChoiceListener(PowerUpBar powerUpBar) {
		owner = powerUpBar;
	}

	@Override
	public void onTap(TouchScaleButton pButton) {
		owner.panda.onFirstChoice();
		owner.resetItem(pButton, 0);
	}
}
