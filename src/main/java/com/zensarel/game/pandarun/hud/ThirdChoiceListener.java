package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * On tap, reports the third choice to the panda and then resets the tapped button as item 2 of the
 * bar.
 */
class ThirdChoiceListener implements TouchScaleButton.TapListener {
	final PowerUpBar owner;

	ThirdChoiceListener(PowerUpBar powerUpBar) {
		owner = powerUpBar;
	}

	@Override
	public void onTap(TouchScaleButton pButton) {
		owner.panda.onThirdChoice();
		owner.resetItem(pButton, 2);
	}
}
