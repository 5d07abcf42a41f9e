/*
 * Receives the outcome of the asynchronous billing setup and records whether purchases may start;
 * a failed setup leaves billingReady false.
 */
package com.zensarel.game.pandarun.h;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

class SetupCallback implements IabHelper.OnIabSetupFinishedListener
{
	final BillingManager manager;

	SetupCallback(BillingManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onIabSetupFinished(IabResult result)
	{
		manager.billingReady = result.isSuccess();
	}
}
