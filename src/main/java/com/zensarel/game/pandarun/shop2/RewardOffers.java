/*
 * Lists the free-coin offers (a daily video, installs of other games, a page like and a review) as
 * FreeCoinData children, and tracks one offer chosen elsewhere. setOffer() must be called before
 * claimReward(). claimReward() acts only when that offer reports it is installed, and then runs
 * the done callback of the open item collection screen.
 */
package com.zensarel.game.pandarun.shop2;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.scene.ItemCollectionScreen;
import com.zensarel.game.pandarun.shop.FreeCoinData;

public class RewardOffers extends PropertyGroup {
	/**
	 * Only these three ids are public, and ID_NONE has no matching offer child.
	 */
	public static final int ID_NONE = 0;
	public static final int ID_FACEBOOK = 1;
	public static final int ID_REVIEW = 6;

	private static final int ID_ZOMBIE = 2;
	private static final int ID_JUMP = 3;
	private static final int ID_NINJA = 4;
	private static final int ID_MYTH = 5;
	private static final int ID_DAILY_VIDEO = 7;
	private static final int ID_BATTLE_HUNGER = 8;

	private FreeCoinData offer;

	public RewardOffers(int slot) {
		super(slot);

		// Children are added in an order unrelated to their ids: ID_DAILY_VIDEO (7) comes first
		// and ID_FACEBOOK (1) near the end.
		FreeCoinData reward = FreeCoinData.create(ID_DAILY_VIDEO, "daily Video", "", "i_watch.png", 0, 0, null, null, null, "b_watch", "b_watch", false);
		addChild(reward);

		reward = FreeCoinData.create(ID_BATTLE_HUNGER, "Battle Hunger", "Install n run to get", "i_bh.png", 2, 2000, null, "com.zensarel.game.battle", null, "b_install", "b_install", true);
		addChild(reward);

		reward = FreeCoinData.create(ID_ZOMBIE, "Zombie Age 3", "Install n run to get", "i_zombieage3.png", 2, 2000, null, "com.zensarel.game.zombie3", null, "b_install", "b_install", true);
		addChild(reward);

		reward = FreeCoinData.create(ID_NINJA, "Ninja Revenge", "Install n run to get", "i_ninja.png", 2, 1000, null, "com.zensarel.game.ninja", null, "b_install", "b_install", true);
		addChild(reward);

		reward = FreeCoinData.create(ID_MYTH, "Myth Of Pirates", "Install n run to get", "i_mop.png", 2, 1000, null, "com.zensarel.game.gmop", null, "b_install", "b_install", true);
		addChild(reward);

		reward = FreeCoinData.create(ID_JUMP, "Panda Jump", "Install n run to get", "i_panda.png", 2, 500, null, "com.zensarel.game.jump2", null, "b_install", "b_install", true);
		addChild(reward);

		reward = FreeCoinData.create(ID_FACEBOOK, "Acme Studio FaceBook", "Like to get", "i_zensarel.png", 1, 500, AppUtil.getFacebookLink("YOUR_FACEBOOK_PAGE_ID"), null, null, "b_like", "b_liked", false);
		addChild(reward);

		// The market link is read from RGame's context when the group is constructed, so that
		// context must be available by then.
		reward = FreeCoinData.create(ID_REVIEW, "Game review", "Help us improve the game", "i_panda_run.png", 1, 0, RGame.getContext().getMarketLink(), null, null, "b_rate", "b_rated", false);
		addChild(reward);
	}

	public void setOffer(FreeCoinData offer) {
		this.offer = offer;
	}

	public void claimReward() {
		// Returns quietly when no offer was set or the offer is not installed. A missing
		// collection screen also ends the call with no effect.
		if (offer == null || !offer.checkInstalled()) {
			return;
		}

		ItemCollectionScreen collectionScreen = SceneManager.findScene(ItemCollectionScreen.class);

		if (collectionScreen != null) {
			collectionScreen.runDoneCallback();
		}
	}

	/**
	 * index goes to findChild() as a slot number, the same way other groups look up by slot
	 * constant. It therefore selects by offer id, not list position.
	 */
	public FreeCoinData getOffer(int index) {
		return findChild(index, FreeCoinData.class);
	}
}
