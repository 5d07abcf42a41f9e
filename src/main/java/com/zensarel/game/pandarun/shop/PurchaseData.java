/*
 * Represents an in-app coin pack. purchase either grants the pack locally in test builds or hands
 * the item to the platform action callback together with a PurchaseListener. Both paths end in
 * grantPurchase, which credits coins equal to the hex id read as a number, disables ads, sets a
 * game preference, runs the pack's callback and reports to analytics. The item saves nothing
 * itself.
 */
package com.zensarel.game.pandarun.shop;

import com.zensarel.game.pandarun.DebugFlags;
import com.zensarel.game.fw.ActionCallback;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.shop2.CoinPackGroup;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop2.InAppPacks;
import com.zensarel.game.pandarun.hud.ScoreLabel;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;

import org.andengine.util.call.Callback;

public class PurchaseData extends ShopItemData {
	public static final String PACK_1 = "com.zensarel.game.pandarun.pack1";
	public static final String PACK_2 = "com.zensarel.game.pandarun.pack2";
	public static final String PACK_3 = "com.zensarel.game.pandarun.pack3";
	public static final String PACK_4 = "com.zensarel.game.pandarun.pack4";
	public static final String PACK_5 = "com.zensarel.game.pandarun.pack5";
	public static final String PACK_0 = "com.zensarel.game.pandarun.pack0";
	public static final String PACK_6 = "com.zensarel.game.pandarun.pack6";

	private String hexId;
	private String marketId;
	private int amount;
	private float price;
	private String priceLabel;
	private Callback<Void> purchaseCallback;

	protected PurchaseData(int slot) {
		super(slot);
		// The default hex id "0" makes getNumericId return 0, so such a pack grants no coins.
		this.hexId = Integer.toHexString(0x0);
	}

	public PurchaseData setHexId(String hexId) {
		this.hexId = hexId;
		return this;
	}

	/**
	 * Reads the id in base 16, so "3e8" yields 1000; a string that is not hex throws
	 * NumberFormatException.
	 */
	public int getNumericId() {
		return Integer.parseInt(this.hexId, 16);
	}

	public PurchaseData setMarketId(String marketId) {
		this.marketId = marketId;
		return this;
	}

	public String getMarketId() {
		return marketId;
	}

	public PurchaseData setCallback(Callback<Void> callback) {
		this.purchaseCallback = callback;
		return this;
	}

	private Callback<Void> getPurchaseCallback() {
		return this.purchaseCallback;
	}

	public PurchaseData setPrice(float price) {
		this.price = price;
		// The label concatenates the float as is: 1.99f gives "$1.99" and 2f gives "$2.0".
		this.priceLabel = "$" + this.price;
		return this;
	}

	public float getPrice() {
		return price;
	}

	public String getPriceLabel() {
		return priceLabel;
	}

	public int getAmount() {
		return amount;
	}

	@Override
	public String toSaveString() {
		return null;
	}

	@Override
	public void fromSaveString(String save) {
		// nothing to do here

	}

	public static PurchaseData create(int slot, String id, String name, String link, String marketId, String amountHex,
			int amount, float price) {
		final PurchaseData item = new PurchaseData(slot);
		item.link = link;
		item.amount = amount;
		// The amountHex argument, not amount, decides the coins grantPurchase adds; amount is only
		// returned by getAmount.
		item.setPrice(price).setMarketId(marketId).setHexId(amountHex).setId(id).setName(name);
		return item;
	}

	public void purchase() {
		// Purchases are ignored once the balance reaches 9999999 coins.
		if (GameData.getInstance().getCoins().getCoins() >= 9999999) {
			return;
		}

		ActionCallback method = RGame.getContext().getActionCallback();
		AppLog.info("PurchaseData::doPurchase() - mMarketId = ", marketId, " method = ", method);

		// Test builds skip the store. The market id is matched case-insensitively against coin
		// packs, then IAP packs, and the first match is granted; with no match this item itself is
		// granted.
		if (DebugFlags.isTestBuild()) {
			boolean purchased = false;

			String marketId = getMarketId();
			CoinPackGroup coinPacks = GameData.getInstance().getCoinPacks();
			for (int i = 0, size = coinPacks.getChildCount(); i < size; i++) {
				PurchaseData item = (PurchaseData) coinPacks.getChild(i);

				if (item.getMarketId().equalsIgnoreCase(marketId)) {
					purchased = true;
					grantPurchase(item);
					break;
				}
			}

			if (!purchased) {
				InAppPacks iapPacks = GameData.getInstance().getIapPacks();
				for (int i = 0, size = iapPacks.getChildCount(); i < size; i++) {
					PurchaseData item = (PurchaseData) iapPacks.getChild(i);

					if (item.getMarketId().equalsIgnoreCase(marketId)) {
						purchased = true;
						grantPurchase(item);
						break;
					}
				}
			}

			if (!purchased) {
				grantPurchase(this);
			}

		} else {
			// With no action callback, nothing happens.
			if (method != null) {
				method.onAction(this, new PurchaseListener(this));
			}
		}
	}

	/**
	 * Coins and the callback come from the matched item, while analytics is passed this, the item
	 * that purchase was called on.
	 */
	protected void grantPurchase(PurchaseData item) {
		if (item.getNumericId() > 0) {
			GameData.getInstance().getCoins().addCoins(item.getNumericId());
			ScoreLabel.refreshAll();
		}

		AdManager.disableAds();
		GamePrefs.getInstance().setMusic(false); // key "10", remove ads

		if (item.getPurchaseCallback() != null) {
			item.getPurchaseCallback().onCallback(null);
		}

		GoogleAnalyticsUtils.getInstance().onIapPurchased(this);
	}
}
