/*
 * Each test starts the game through GameTestSupport.start and then either drives a pack's
 * purchase(), which runs through the billing helper and verification and reports its outcome in a
 * toast, or calls PurchaseListener.onSuccess directly to skip both steps and check what a verified
 * purchase grants. The grants are read from the shared coin wallet, the inventory and the ad
 * network's request list. Calling GameData.init afterwards reloads the saved data, to check that a
 * one-time purchase stays bought.
 */
package com.zensarel.game.pandarun.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.android.vending.billing.util.IabHelper;
import com.example.ads.AdNetwork;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.pandarun.GameTestSupport;
import com.zensarel.game.pandarun.data.consumable.HeadStart;
import com.zensarel.game.pandarun.data.consumable.PowerBooster;
import com.zensarel.game.pandarun.data.consumable.ScoreBooster;
import com.zensarel.game.pandarun.items.BundleItem;
import com.zensarel.game.pandarun.items.ToggleItem;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.shop2.CoinWallet;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop2.InventoryGroup;

/**
 * Buying through billing and verification, and what a verified purchase grants.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Fetched after the game starts in each test, so it is the wallet of the GameData in use.
	 */
	private CoinWallet wallet;

	@Before
	public void startGame() throws Exception {
		GameTestSupport.start();
		wallet = GameData.getInstance().getCoins();
	}

	/**
	 * The cast holds only where the coin-pack group's child at that index is a PurchaseData.
	 */
	private PurchaseData coinPack(int i) {
		return (PurchaseData) GameData.getInstance().getCoinPacks().getChild(i);
	}

	/**
	 * Waits until the latest toast shows exactly this text, rather than checking it once.
	 */
	private void awaitToast(String text) {
		GameTestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * A granted purchase must leave isMusic false and make showInterstitial(true) send no request
	 * to the ad network. The list is static and shared, so clearing it first keeps earlier
	 * requests from counting.
	 */
	private void assertAdsRemoved() {
		assertFalse(GamePrefs.getInstance().isMusic());
		AdNetwork.requests.clear();
		AdManager.showInterstitial(true);
		assertTrue(AdNetwork.requests.isEmpty());
	}

	@Test
	public void anUnpaidPurchaseFails() {
		// No SKU has been marked paid, so the billing flow ends not purchased, the failure toast
		// shows and the balance stays 0.
		coinPack(0).purchase();
		awaitToast("Purchase failed");
		assertEquals(0, wallet.getCoins());
	}

	@Test
	public void aPaidPurchaseIsRefusedByVerificationAndGrantsNothing() {
		// The mark lets exactly one flow of PACK_1 end purchased, since launchPurchaseFlow removes
		// it. Verification then reports an error, so the balance still stays 0.
		IabHelper.markSkuPaidForTest(PurchaseData.PACK_1);
		coinPack(0).purchase();
		awaitToast("Verification server error.");
		assertEquals(0, wallet.getCoins());
	}

	@Test
	public void aVerifiedCoinPackAddsItsCoinsAndRemovesAds() {
		// The coin pack at index 1 grants 27500 coins.
		new PurchaseListener(coinPack(1)).onSuccess(PurchaseData.PACK_2);
		assertEquals(27500, wallet.getCoins());
		assertAdsRemoved();
	}

	@Test
	public void theStarterPackGivesCoinsAndItemsOnce() {
		BundleItem starter = (BundleItem) GameData.getInstance().getIapPacks().getChild(1);
		new PurchaseListener(starter).onSuccess(PurchaseData.PACK_0);

		assertEquals(7500, wallet.getCoins());
		InventoryGroup inventory = GameData.getInstance().getInventory();
		assertEquals(5, inventory.findItem(HeadStart.class).getAmount());
		assertEquals(3, inventory.findItem(PowerBooster.class).getAmount());
		assertEquals(1, inventory.findItem(ScoreBooster.class).getAmount());
		assertAdsRemoved();

		// The reload reads the saved state, so the starter pack's purchase flag must have been
		// saved.
		GameData.init();
		assertTrue(((ToggleItem) GameData.getInstance().getIapPacks().getChild(1)).getPurchaseCallback());
	}

	@Test
	public void theDoubleCoinPackIsBoughtOnce() {
		ToggleItem doubleCoin = (ToggleItem) GameData.getInstance().getIapPacks().getChild(0);
		new PurchaseListener(doubleCoin).onSuccess(PurchaseData.PACK_6);

		// This pack grants no coins at the time of purchase; its effect is only the bought flag
		// that the reload below checks.
		assertEquals(0, wallet.getCoins());
		assertAdsRemoved();

		GameData.init();
		assertTrue(GameData.getInstance().getIapPacks().isBought());
	}

	@Test
	public void aFullWalletRefusesToBuy() throws Exception {
		// 9999999 is the wallet's cap. The loop then gives about 200 ms (10 × 20 ms, idling the
		// main looper each time) for any toast, and neither a toast nor a change of balance may
		// appear.
		wallet.addCoins(9999999);
		coinPack(0).purchase();
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(9999999, wallet.getCoins());
	}
}
