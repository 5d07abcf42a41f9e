/*
 * Reports the end of consumption to the caller stored on the manager: success passes the manager's
 * current productId, failure a message saying payment already went through, and with no stored
 * callback nothing happens.
 */
package com.zensarel.game.pandarun.h;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class ConsumeCallback implements IabHelper.OnConsumeFinishedListener
{
	final BillingManager manager;

	ConsumeCallback(BillingManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result)
	{
		if (result.isSuccess())
		{
			if (manager.callback != null)
			{
				manager.callback.onSuccess(manager.productId);
			}
		}
		else
		{
			if (manager.callback != null)
			{
				manager.callback.onFailure("Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).");
			}
		}
	}
}
