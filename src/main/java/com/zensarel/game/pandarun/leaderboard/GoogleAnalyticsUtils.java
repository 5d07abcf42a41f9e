/*
 * Sends gameplay and purchase events to analytics trackers taken from the application object. init
 * builds the shared instance from the activity's application, which must be a PandaRunApp or the
 * cast throws. Most events go to the app tracker as category, action and label events. Purchases
 * send a transaction hit and an item hit to both the app and ecommerce trackers. onGameOver reads
 * the map name and counter that setMapInfo stored statically beforehand.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.pandarun.PandaRun;
import com.zensarel.game.pandarun.PandaRunApp;
import com.zensarel.game.pandarun.shop.PurchaseData;

import java.util.Map;

public class GoogleAnalyticsUtils {

	private static final String CATEGORY_GAME_OVER = "GameOver";
	private static final String CATEGORY_REVIVE = "Revive";
	private static final String CATEGORY_ITEM = "Item";
	private static final String CATEGORY_IAP = "Iap";
	private static final String CATEGORY_COSTUME = "Costume";
	private static final String CATEGORY_TUTORIAL = "Tutorial";

	private static final String ACTION_BUY = "Buy";
	private static final String ACTION_UPGRADE = "Upgrade";
	private static final String ACTION_SKIP_MISSION = "Skip Mission";
	private static final String ACTION_UNLOCKED = "Unlocked";
	private static final String ACTION_COMPLETED = "Completed";

	private static GoogleAnalyticsUtils instance;
	private PandaRunApp app;

	/**
	 * Static and kept between runs until setMapInfo overwrites them; before the first call mapName
	 * is null, and the game-over action then reads "map_null".
	 */
	private static String mapName;
	private static int mapCounter;

	/**
	 * Ascending bucket bounds used to turn a game-over distance into a range label.
	 */
	private static final int DISTANCE_RANGES[] = new int[] { 0, 500, 1000, 1500, 2000, 3000, 4000, 5000, 7000, 10000 };

	private GoogleAnalyticsUtils(PandaRunApp app) {
		this.app = app;
	}

	public static void init(PandaRun activity) {
		// getInstance returns null until this runs.
		instance = new GoogleAnalyticsUtils((PandaRunApp) activity.getApplication());
	}

	public static GoogleAnalyticsUtils getInstance() {
		return instance;
	}

	private Tracker getAppTracker() {
		return app.getTracker(PandaRunApp.TrackerId.APP_TRACKER);
	}

	private Tracker getEcommerceTracker() {
		return app.getTracker(PandaRunApp.TrackerId.ECOMMERCE_TRACKER);
	}

	public void onBuyItem(String name) {
		AppLog.info("GAUtils::onBuyItem() name =", name);

		getAppTracker().send(
				new HitBuilders.EventBuilder().setCategory(CATEGORY_ITEM).setAction(ACTION_BUY).setLabel(name).build());
	}

	public void onUpgradeItem(String name, int level) {
		AppLog.info("GAUtils::onUpgradeItem() name =", name, "level =", level);
		// The upgrade level is sent as the event value.
		getAppTracker().send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ITEM).setAction(ACTION_UPGRADE)
				.setLabel(name).setValue(level).build());
	}

	public void onGameOver(long distance, long coin) {
		// The index returned by AppUtil.findRangeIndex picks the lower bound of the bucket.
		int index = AppUtil.findRangeIndex(distance, DISTANCE_RANGES);
		String range = "[" + DISTANCE_RANGES[index];

		// Example: index 2 gives "[1000-1500]", while the last index, 9, has no upper bound and
		// gives "[10000+]".
		if (index < DISTANCE_RANGES.length - 1) {
			range = range + "-" + DISTANCE_RANGES[index + 1] + "]";
		} else {
			range = range + "+]";
		}
		AppLog.info("GAUtils::onGameOver() map =", mapName, "distance = ", distance, "range =", range, "mapCounter", mapCounter);
		// The map becomes part of the action, the distance bucket is the label and the map counter
		// is the value.
		getAppTracker().send(
				new HitBuilders.EventBuilder().setCategory(CATEGORY_GAME_OVER).setAction("map_" + mapName).setLabel(range)
						.setValue(mapCounter).build());
	}

	public void onUseRevive(int reviveTimes) {
		AppLog.info("GAUtils::onUseRevive() reviveTimes =", reviveTimes);
		// The revive count itself is the action, with no label.
		getAppTracker().send(
				new HitBuilders.EventBuilder().setCategory(CATEGORY_REVIVE).setAction(String.valueOf(reviveTimes))
						.build());
	}

	public void onSkipMission(String name) {
		AppLog.info("GAUtils::onSkipMission() name =", name);
		getAppTracker().send(
				new HitBuilders.EventBuilder().setCategory(CATEGORY_ITEM).setAction(ACTION_SKIP_MISSION).setLabel(name)
						.build());
	}

	public void onCostumeUnlocked(String name) {
		AppLog.info("GAUtils::onCostumeUnlocked() name =", name);
		getAppTracker().send(
				new HitBuilders.EventBuilder().setCategory(CATEGORY_COSTUME).setAction(ACTION_UNLOCKED).setLabel(name)
						.build());
	}

	public void onIapPurchased(PurchaseData info) {
		AppLog.info("GAUtils::onIAPPurchased() name =", info.getName());

		// Build and send a transaction hit.
		Map<String, String> T = new HitBuilders.TransactionBuilder().setTransactionId(info.getMarketId())
				.setAffiliation(info.getName()).setRevenue(info.getPrice()).setTax(0).setShipping(0).setCurrencyCode("USD").build();

		// The same transaction map is sent to both trackers.
		getAppTracker().send(T);

		getEcommerceTracker().send(T);

		// Build and send a transaction item hit.
		Map<String, String> I = new HitBuilders.ItemBuilder().setTransactionId(info.getMarketId()).setName(info.getName())
				.setSku(info.getMarketId()).setCategory(CATEGORY_IAP).setPrice(info.getPrice()).setQuantity(1).setCurrencyCode("USD")
				.build();

		getAppTracker().send(I);

		getEcommerceTracker().send(I);
	}

	/**
	 * Static state read by the next onGameOver call, so call this before the run ends.
	 */
	public static void setMapInfo(String name, int counter) {
		mapName = name;
		mapCounter = counter;
	}

	public void onTutorialCompleted() {
		AppLog.info("GAUtils::onTutCompleted()");
		// The tutorial event carries only a category and an action.
		getAppTracker().send(
				new HitBuilders.EventBuilder().setCategory(CATEGORY_TUTORIAL).setAction(ACTION_COMPLETED).build());
	}

}
