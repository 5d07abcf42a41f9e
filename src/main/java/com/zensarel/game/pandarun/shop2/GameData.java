/*
 * Root of the saved game tree: a singleton property group that owns every shop, inventory and
 * progress group and loads them all from one preferences store. init() must run before
 * getInstance(), which returns null until then. init() builds the children, points the group at
 * the store, loads the saved values and only then enables persistence. save() writes and commits
 * in one step, and forceSave() does the same even while persistence is off.
 */
package com.zensarel.game.pandarun.shop2;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.PrefsStore;
import com.zensarel.game.pandarun.data.property.PropertyGroup;

public class GameData extends PropertyGroup {
	private static final int SLOT_MISSIONS = 0;
	private static final int SLOT_INVENTORY = 1;
	private static final int SLOT_COIN_PACKS = 2;
	private static final int SLOT_STAGES = 3;
	private static final int SLOT_OFFERS = 4;
	private static final int SLOT_COINS = 5;
	private static final int SLOT_IAP = 6;
	private static final int SLOT_OUTFITS = 7;
	private static final int SLOT_REWARDS = 8;

	private static GameData instance;

	private PrefsStore prefs;

	private MissionGroup missions;
	private InventoryGroup inventory;
	private CoinPackGroup coinPacks;
	private EnvironmentGroup stages;
	private RewardOffers offers; // an offer install/like/review for reward
	private CoinWallet coins;
	private InAppPacks iapPacks;
	private OutfitShop outfits;
	private RewardPool rewards;
	
	private GameData() {
		super(0);
	}

	public static void init() {
		instance = new GameData();
		instance.loadAll();
	}

	public static GameData getInstance() {
		return instance;
	}

	private void loadAll() {
		prefs = new PrefsStore(RGame.getContext(), "pandaRunGamePrefs");

		// addChild() returns the child it was given, so each typed field is filled as its group is
		// attached. All nine groups are attached before load() runs. Attach order differs from
		// slot order: outfits (slot 7) comes after rewards (slot 8).
		missions = addChild(new MissionGroup(SLOT_MISSIONS));
		inventory = addChild(new InventoryGroup(SLOT_INVENTORY));
		coinPacks = addChild(new CoinPackGroup(SLOT_COIN_PACKS));
		stages = addChild(new EnvironmentGroup(SLOT_STAGES));
		offers = addChild(new RewardOffers(SLOT_OFFERS));
		coins = addChild(new CoinWallet(SLOT_COINS));
		iapPacks = addChild(new InAppPacks(SLOT_IAP));
		rewards = addChild(new RewardPool(SLOT_REWARDS));
		outfits = addChild(new OutfitShop(SLOT_OUTFITS));

		setKey("M");
		setStore(prefs);
		load();
		setPersistEnabled(true);

		AppLog.error("GameData() bestScore", getCoins().getBestScore());
	}

	public CoinWallet getCoins() {
		return coins;
	}

	public MissionGroup getMissions() {
		return missions;
	}

	public InventoryGroup getInventory() {
		return inventory;
	}

	public CoinPackGroup getCoinPacks() {
		return coinPacks;
	}

	public EnvironmentGroup getStages() {
		return stages;
	}

	public RewardOffers getOffers() {
		return offers;
	}

	public InAppPacks getIapPacks() {
		return iapPacks;
	}

	public OutfitShop getOutfits() {
		return outfits;
	}

	public RewardPool getRewards() {
		return rewards;
	}

	/**
	 * {@link PropertyGroup#isPersistEnabled()} is true
	 */
	@Override
	public void save() {
		super.save();
		commit();
	}

	/**
	 * Save it immediately regardless {@link PropertyGroup#isPersistEnabled()}
	 */
	public void forceSave() {
		// Remembers the current flag and restores it afterwards, so a forced save leaves the
		// persistence setting as it found it.
		boolean persistEnabled = isPersistEnabled();
		setPersistEnabled(true);
		save();
		setPersistEnabled(persistEnabled);
	}
}
