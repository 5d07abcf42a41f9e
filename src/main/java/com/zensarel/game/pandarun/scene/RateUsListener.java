/*
 * Handles the settings rate button by passing the package name of offer 6 from GameData's offer
 * list to the game context's gotoLink.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;
import com.zensarel.game.pandarun.shop2.GameData;

class RateUsListener implements TapListener {
	final SettingsScene scene;

	RateUsListener(SettingsScene scene) {
		this.scene = scene;
	}

	@Override
	public void onTap(TouchScaleButton b) {
		RGame.getContext().gotoLink(GameData.getInstance().getOffers().getOffer(6).getPackageName());
	}
}
