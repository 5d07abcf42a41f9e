/*
 * Routes every tap on the button it is registered with to the owning AchievementScene's back().
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;

class BackButtonListener implements TouchScaleButton.TapListener {
	final AchievementScene screen;
	
	BackButtonListener (AchievementScene screen) {
		this.screen = screen;
	}

	@Override
	public void onTap(final TouchScaleButton self) {
		screen.back();
	}
}
