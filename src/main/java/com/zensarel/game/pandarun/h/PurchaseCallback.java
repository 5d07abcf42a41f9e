package com.zensarel.game.pandarun.h;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

/**
 * Sends a finished purchase on to verification; a failed or cancelled purchase is reported.
 */
class PurchaseCallback implements IabHelper.OnIabPurchaseFinishedListener
{
	final BillingManager manager;

	PurchaseCallback(BillingManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase)
	{
		if (result.isSuccess())
		{
			// Only a successful result reaches the manager with its purchase.
			manager.onPurchased(purchase);
		}
		else
		{
			// With no callback set, the failure is dropped. Errors and cancels share one message.
			if (manager.callback != null)
			{
				manager.callback.onFailure("Purchase failed");
			}
		}
	}
}
