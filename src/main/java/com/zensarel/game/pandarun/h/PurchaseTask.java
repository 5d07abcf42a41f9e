/*
 * Carries out one purchase request on a worker thread. It records the caller's callback and
 * product id on the shared manager, then queries the inventory; an item already owned skips
 * payment and goes straight to verification, otherwise the purchase flow starts with
 * purchaseListener as its result handler.
 */
package com.zensarel.game.pandarun.h;

import com.android.vending.billing.util.Inventory;
import com.zensarel.game.fw.TextCallback;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.shop.PurchaseData;

class PurchaseTask implements Runnable
{
	final BillingManager manager;
	private final TextCallback callback;
	private final PurchaseData product;

	PurchaseTask(BillingManager manager, TextCallback callback, PurchaseData product)
	{
		this.manager = manager;
		this.callback = callback;
		this.product = product;
	}

	@Override
	public void run()
	{
		// Stored first so the verify and consume callbacks, which only see the manager, can reach
		// this caller.
		manager.callback = callback;
		manager.productId = product.getMarketId();

		try
		{
			Inventory inventory = manager.helper.queryInventory(true, null);
			if (inventory.hasPurchase(manager.productId))
			{
				manager.onPurchased(inventory.getPurchase(manager.productId));
				return;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppLog.info("IAP::purchase() - e.getMessage() = ",
					ex.getMessage());

			// Reports the failure but does not return, so the purchase flow below is still
			// launched.
			if (manager.callback != null)
			{
				manager.callback.onFailure("There was a problem while checking the inventory");
			}
		}

		try
		{
			// Request code 0; the activity's result has to come back through
			// BillingManager.handleActivityResult for the helper to finish this flow.
			manager.helper.launchPurchaseFlow(manager.activity, manager.productId, 0,
					manager.purchaseListener);
		}
		catch (Exception e)
		{
			AppLog.error("IAP::purchase() - error: ", e.getMessage());
		}
	}
}
