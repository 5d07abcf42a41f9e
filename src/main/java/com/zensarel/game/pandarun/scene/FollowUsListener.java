/*
 * When tapped, opens the link built from the package name of offer 1, using the game context's
 * gotoLink.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.shop2.GameData;

class FollowUsListener implements TouchScaleButton.TapListener {

	final AchievementScene screen;

	FollowUsListener(AchievementScene screen) {
		this.screen = screen;
	}

	@Override
	public void onTap(TouchScaleButton touchScaleButton) {
		RGame.getContext().gotoLink(
				GameData.getInstance().getOffers().getOffer(1).getPackageName());
	}
}
