// Stand-in for the Play billing helper (IabHelper): no store is reached and nothing is ever paid.
// Setup succeeds, the inventory holds nothing and a purchase flow ends not purchased. Only a
// test's own call to markSkuPaidForTest lets one flow of that SKU end purchased.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static final Set<String> paidSkus = new HashSet<>();

	// Bought and not yet consumed, by SKU.
	private final Map<String, Purchase> owned = new LinkedHashMap<>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * The key is ignored in this stub, unlike the sample helper, which keeps it to check purchase
	 * signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** Test hook: the next purchase flow of this SKU ends purchased. Never called by the game. */
	public static synchronized void markSkuPaidForTest(String sku) {
		paidSkus.add(sku);
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public synchronized Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
		return new Inventory(owned);
	}

	/** No store screen opens: the flow ends at once, purchased only for a SKU a test paid for. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		Purchase purchase = null;
		synchronized (IabHelper.class) {
			if (paidSkus.remove(sku)) {
				purchase = new Purchase(sku);
			}
		}
		if (purchase == null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED), null);
			return;
		}
		synchronized (this) {
			owned.put(sku, purchase);
		}
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), purchase);
	}

	/** No store activity is ever started, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		synchronized (this) {
			owned.remove(purchase.getSku());
		}
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public synchronized void dispose() {
		owned.clear();
	}
}
