package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * On tap, reports the second choice to the panda and then resets the tapped button as item 1 of
 * the bar.
 */
class SecondChoiceListener implements TouchScaleButton.TapListener {
	final PowerUpBar owner;

	SecondChoiceListener(PowerUpBar powerUpBar) {
		owner = powerUpBar;
	}

	@Override
	public void onTap(TouchScaleButton pButton) {
		owner.panda.onSecondChoice();
		owner.resetItem(pButton, 1);
	}
}
