package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.ScoreLabel;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;

/**
 * Handles the revive yes button: opens the coin shortfall popup when funds are short, and
 * otherwise pays and resumes the run.
 */
class ReviveYesListener implements TapListener {
	final ReviveDialog scene;

	ReviveYesListener(ReviveDialog scene) {
		this.scene = scene;
	}

	@Override
	public void onTap(TouchScaleButton b) {
		final long coin = GameData.getInstance().getCoins().getCoins();
		if (scene.reviveCost.get() > coin) {
			// Passes the shortfall and the current balance, for example a cost of 50 with 30 coins
			// passes 20 and 30.
			SceneManager.attachScene(SceneManager.findScene(NotEnoughCoinsPopup.class).show(scene.reviveCost.get() - coin, coin));
		} else {
			// Saving goes back to its in-run state (off until a panel shows) and the coins are taken
			// before the run restarts through resetWithFade.
			GameData.getInstance().setPersistEnabled(false);
			GameData.getInstance().getCoins().addCoins(-scene.reviveCost.get());
			ScoreLabel.refreshAll();
			GoogleAnalyticsUtils.getInstance().onUseRevive(scene.stageIndex);
			SceneManager.findScene(GameScene.class).resetWithFade();
		}
	}
}
