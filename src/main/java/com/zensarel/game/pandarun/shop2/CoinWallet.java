/*
 * Holds the player's coin balance and best score as secure long properties, next to two plain long
 * properties in slots 1 and 3. addCoins() clamps the balance, writes it to storage only while
 * persistence is enabled, and reports spending to the quest manager. updateBestScore() only ever
 * raises the stored best.
 */
package com.zensarel.game.pandarun.shop2;

import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.data.property.LongProperty;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.data.property.SecureLongProperty;
import com.zensarel.game.pandarun.leaderboard.QuestManager;

public class CoinWallet extends PropertyGroup {
	private static final int SLOT_COINS = 0;
	private static final int SLOT_TIMERS = 1;
	private static final int SLOT_FLAG = 3;
	private static final int SLOT_BEST_SCORE = 4;

	public CoinWallet(int slot) {
		super(slot);
		initSlots();
	}

	public long getCoins() {
		return findChild(SLOT_COINS, SecureLongProperty.class).getValue();
	}

	public long getBestScore() {
		return findChild(SLOT_BEST_SCORE, SecureLongProperty.class).getValue();
	}

	public void addCoins(int val) {
		long coins = getCoins() + val;

		// Clamps to 0..9999999. For example, 9999000 plus 5000 gives 10004000, which is stored as
		// 9999999; spending 500 from a balance of 200 stores 0.
		if (coins < 0) {
			coins = 0;
		} else if (coins > 9999999) {
			coins = 9999999;
		}

		SecureLongProperty prop = findChild(SLOT_COINS, SecureLongProperty.class);
		prop.setValue(coins);

		if (isPersistEnabled()) {
			AppLog.error("StatusGroup::addCoin() saveString =", prop.toSaveString());
			prop.save();
			prop.commit();
		}

		// The quest manager gets the full requested amount as a positive number, even when
		// clamping cut the balance change short.
		if (val < 0) {
			QuestManager.getInstance().onCoinsSpent(-val);
		}
	}

	/**
	 * Stores score only if it beats the current best and returns whether it did; equal scores
	 * return false.
	 */
	public boolean updateBestScore(long score) {
		if (score > getBestScore()) {
			SecureLongProperty prop = findChild(SLOT_BEST_SCORE, SecureLongProperty.class);
			prop.setValue(score);

			if (isPersistEnabled()) {
				prop.save();
				prop.commit();
			}

			return true;
		}

		return false;
	}

	private void initSlots() {
		SecureLongProperty coins = new SecureLongProperty(SLOT_COINS);
		addChild(coins);

		LongProperty timers = new LongProperty(SLOT_TIMERS);
		addChild(timers);
		
		LongProperty flag = new LongProperty(SLOT_FLAG);
		addChild(flag);

		// The same local is reused for the best-score property in slot 4.
		coins = new SecureLongProperty(SLOT_BEST_SCORE);
		addChild(coins);
	}
}
