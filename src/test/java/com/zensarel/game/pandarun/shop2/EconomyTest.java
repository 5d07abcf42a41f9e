/*
 * Each test starts the game, takes the wallet from GameData, and saves with forceSave into the
 * preferences that GameData.init reads back when it rebuilds GameData. The tests cover the saved
 * form of the balance, the wallet's limits, the cost of each magnet upgrade level and the price of
 * a single-use item.
 */
package com.zensarel.game.pandarun.shop2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zensarel.game.pandarun.GameTestSupport;
import com.zensarel.game.pandarun.PandaRun;
import com.zensarel.game.pandarun.data.consumable.HeadStart;
import com.zensarel.game.pandarun.data.powerup.MagnetData;
import com.zensarel.game.pandarun.scene.NotEnoughCoinsPopup;

/**
 * Saving and loading the coin wallet, its clamps, power-up upgrades and single-use items.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomyTest {
	private PandaRun game;
	private CoinWallet wallet;

	@Before
	public void startGame() throws Exception {
		game = GameTestSupport.start();
		wallet = GameData.getInstance().getCoins();
	}

	/**
	 * Mode 0 opens the preferences file in private mode.
	 */
	private SharedPreferences savedData() {
		return game.getSharedPreferences("pandaRunGamePrefs", 0);
	}

	@Test
	public void coinBalanceIsSavedEncryptedAndLoadsBack() {
		wallet.addCoins(1234);
		GameData.getInstance().forceSave();
		String stored = savedData().getString("M50", null);
		assertNotNull(stored);
		// A value of plain digits here would mean the balance was stored as its own number.
		assertFalse(stored.matches("\\d+"));

		GameData.init();
		assertEquals(1234, GameData.getInstance().getCoins().getCoins());
	}

	@Test
	public void tamperedBalanceIsNotLoaded() {
		wallet.addCoins(1234);
		GameData.getInstance().forceSave();
		// Plain digits written over the saved value make init throw NumberFormatException rather
		// than load 9999999.
		savedData().edit().putString("M50", "9999999").commit();

		assertThrows(NumberFormatException.class, GameData::init);
	}

	@Test
	public void walletStaysBetweenZeroAndItsCap() {
		// 9999990 + 20 is clamped at 9999999; subtracting 10000000 below is clamped at 0.
		wallet.addCoins(9999990);
		wallet.addCoins(20);
		assertEquals(9999999, wallet.getCoins());

		wallet.addCoins(-10000000);
		assertEquals(0, wallet.getCoins());
	}

	@Test
	public void upgradesChargeEachLevelsCostUpToTheMaxLevel() {
		MagnetData magnet = GameData.getInstance().getMissions().findItem(MagnetData.class);
		wallet.addCoins(100000);
		// The costs add up to 61500, so 100000 falls to 38500. The sixth call is refused at level
		// 5 and charges nothing.
		for (int cost : new int[] { 500, 1500, 4500, 15000, 40000 }) {
			long before = wallet.getCoins();
			assertTrue(magnet.upgrade());
			assertEquals(before - cost, wallet.getCoins());
		}
		assertEquals(5, magnet.getLevel());

		assertFalse(magnet.upgrade());
		assertEquals(100000 - 61500, wallet.getCoins());

		GameData.init();
		assertEquals(5, GameData.getInstance().getMissions().findItem(MagnetData.class).getLevel());
	}

	@Test
	public void buyingASingleUseItemNeedsItsPrice() {
		HeadStart headStart = GameData.getInstance().getInventory().findItem(HeadStart.class);
		wallet.addCoins(1500);

		// Charges 1000 of the 1500 and leaves an amount of 1. The second call, with 500 left,
		// changes nothing and opens NotEnoughCoinsPopup over the current scene.
		assertTrue(headStart.tryUse());
		assertEquals(500, wallet.getCoins());
		assertEquals(1, headStart.getAmount());

		assertFalse(headStart.tryUse());
		assertEquals(500, wallet.getCoins());
		assertEquals(1, headStart.getAmount());
		assertTrue(game.getEngine().getScene().getChildScene() instanceof NotEnoughCoinsPopup);

		GameData.init();
		assertEquals(1, GameData.getInstance().getInventory().findItem(HeadStart.class).getAmount());
	}
}
