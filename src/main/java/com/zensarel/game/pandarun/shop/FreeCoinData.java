/*
 * Describes a free-coin offer of one of three kinds: a callback run in the game, a link, or an app
 * install. execute starts the offer, registering link and install offers with GameData's offers
 * and opening packageName. checkInstalled then awards amount coins and sets purchased, and it pays
 * only while purchased is false. Only the purchased flag is saved, and granted follows it when
 * trackInstall is set.
 */
package com.zensarel.game.pandarun.shop;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.ScoreLabel;

import org.andengine.util.call.Callback;

public class FreeCoinData extends ShopItemData {
	public static final int TYPE_CALLBACK = 0;
	public static final int TYPE_LINK = 1;
	public static final int TYPE_INSTALL = 2;

	private int amount;
	private int type;
	private boolean granted;
	private boolean trackInstall;
	private boolean purchased = false;
	private String packageName;
	private String storeUrl;
	private String tag;
	private String hint;
	private Callback<FreeCoinData> callback;

	protected FreeCoinData(int slot) {
		super(slot);
	}

	public boolean isPurchased() {
		return purchased;
	}

	public int getAmount() {
		return amount;
	}

	private FreeCoinData setAmount(int amount) {
		this.amount = amount;
		return this;
	}

	public int getType() {
		return type;
	}

	private FreeCoinData setType(int type) {
		this.type = type;
		return this;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	public String getTag() {
		return tag;
	}

	public String getHint() {
		return hint;
	}

	public boolean isGranted() {
		return granted;
	}

	@Override
	public String toSaveString() {
		// Callback offers produce no save string; the other types store 1 or 0.
		return type == TYPE_CALLBACK ? null : String.valueOf(purchased ? 1 : 0);
	}

	@Override
	public void fromSaveString(String save) {
		purchased = Integer.parseInt(save) == 0 ? false : true;
		if (purchased && trackInstall) {
			granted = true;
		}
	}

	public void markPurchased() {
		if (trackInstall) {
			granted = true;
		}
		this.purchased = true;
	}

	/**
	 * Returns false for every type. An install offer is registered only while it is not yet
	 * purchased, but the link opens either way.
	 */
	public boolean execute() {
		switch (getType()) {
		case FreeCoinData.TYPE_CALLBACK:
			if (callback != null) {
				callback.onCallback(this);
			}
			break;
		case FreeCoinData.TYPE_INSTALL:
			if (!isPurchased()) {
				GameData.getInstance().getOffers().setOffer(this);
				AppLog.info("FreeCoinData::doPurchase()", getStoreUrl(), "NOT Installed");
			}
			RGame.getContext().gotoLink(getPackageName());
			break;
		case FreeCoinData.TYPE_LINK:
			GameData.getInstance().getOffers().setOffer(this);
			RGame.getContext().gotoLink(getPackageName());
			break;
		}
		return false;
	}

	/**
	 * Returns true only when this call awarded the offer. An install offer pays once the app named
	 * by storeUrl is detected. A link offer pays on any call while it is not purchased, and is
	 * still marked purchased when amount is 0 or less. Callback offers always return false.
	 */
	public boolean checkInstalled() {
		boolean tracked = true;
		if (getType() == TYPE_INSTALL) {
			if (!isPurchased() && AppUtil.isAppInstalled(getStoreUrl(), RGame.getContext())) {
				AppLog.info("FreeCoinData::checkPurchase()", getStoreUrl(), "hasInstalled");
				GameData.getInstance().getCoins().addCoins(getAmount());
				ScoreLabel.refreshAll();

				markPurchased();

				tracked = true;
			} else {
				tracked = false;
			}

		} else {
			if (getType() == TYPE_LINK && !isPurchased()) {
				if (getAmount() > 0) {
					GameData.getInstance().getCoins().addCoins(getAmount());
					ScoreLabel.refreshAll();
				}
				markPurchased();

				tracked = true;

			} else {
				tracked = false;
			}
		}
		return tracked;
	}

	public static FreeCoinData create(int slot, String id, String name, String link, int type, int amount,
			String packageName, String storeUrl, Callback<FreeCoinData> fun, String tag, String hint,
			boolean trackInstall) {
		final FreeCoinData item = new FreeCoinData(slot);
		item.setId(id).setName(name);
		item.setType(type).setAmount(amount);
		item.callback = fun;
		item.tag = tag;
		item.hint = hint;
		item.granted = false;
		item.trackInstall = trackInstall;

		// When storeUrl is given, packageName is replaced by the market URL built from it, so
		// execute opens the store page and the packageName argument goes unused.
		if (storeUrl != null) {
			item.packageName = AdManager.buildMarketUrl(storeUrl);
		} else {
			item.packageName = packageName;
		}
		item.storeUrl = storeUrl;

		item.link = link;
		return item;
	}
}
