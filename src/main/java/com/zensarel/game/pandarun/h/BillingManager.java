/*
 * Drives in-app purchases through IabHelper as one shared instance: init builds it and starts
 * asynchronous setup, which SetupCallback ends by setting billingReady. Each onAction request runs
 * a PurchaseTask thread that checks the inventory and either passes an owned item to onPurchased
 * or launches the purchase flow. onPurchased posts a VerifyTask to the UI thread, after which
 * VerifyCallback consumes the purchase and ConsumeCallback reports to the caller through the
 * callback and productId slots the latest PurchaseTask wrote.
 */
package com.zensarel.game.pandarun.h;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.zensarel.game.pandarun.DebugFlags;
import com.zensarel.game.fw.ActionCallback;
import com.zensarel.game.fw.TextCallback;
import com.zensarel.game.pandarun.shop.PurchaseData;
import com.zensarel.game.verification.GoogleVerifier;

public class BillingManager implements ActionCallback<PurchaseData>
{
	/**
	 * Null until init runs, and replaced by a new manager if init runs again.
	 */
	private static BillingManager instance;

	private static final String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	private static final String setupErrorMessage = "In app purchase is not supported or there was a problem when initializing";
	private static final String consumeErrorMessage = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";
	private static final String purchaseFailedMessage = "Purchase failed";
	private static final String inventoryErrorMessage = "There was a problem while checking the inventory";

	/**
	 * Stays false until setup succeeds, so requests made before then are refused.
	 */
	boolean billingReady;

	IabHelper helper;
	IabHelper.OnIabPurchaseFinishedListener purchaseListener;
	IabHelper.OnConsumeFinishedListener consumeListener;

	TextCallback callback;
	String productId;

	GoogleVerifier.VerifyCallback verifyCallback = new VerifyCallback(this);

	Activity activity;

	public static void init(Activity activity)
	{
		instance = new BillingManager(activity);
	}

	public static BillingManager getInstance()
	{
		return instance;
	}

	private BillingManager(Activity activity)
	{
		this.activity = activity;
		helper = new IabHelper(activity, publicKey);

		if (DebugFlags.isDebugEnabled())
		{
			helper.enableDebugLogging(true);
		}
		helper.startSetup(new SetupCallback(this));

		purchaseListener = new PurchaseCallback(this);

		consumeListener = new ConsumeCallback(this);
	}

	@Override
	public void onAction(PurchaseData product, TextCallback callback)
	{
		if (!billingReady)
		{
			if (this.callback != null)
			{
				this.callback.onFailure(BillingManager.setupErrorMessage);
			}
			return;
		}

		// Runs on its own thread because the inventory query in PurchaseTask blocks.
		Thread thread = new Thread(new PurchaseTask(this, callback, product));
		thread.start();
	}

	/**
	 * Returns false without touching the helper until setup has succeeded.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (!billingReady)
		{
			return false;
		}
		return helper.handleActivityResult(requestCode, resultCode, data);
	}

	public void dispose()
	{
		if (helper != null)
		{
			helper.dispose();
		}
		helper = null;
	}

	void onPurchased(Purchase purchase)
	{
		activity.runOnUiThread(new VerifyTask(this, purchase));
	}
}
