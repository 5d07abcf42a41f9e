/*
 * Runnable that BillingManager posts to the UI thread to verify one purchase against the app's
 * package name, with the result going to the manager's shared verifyCallback.
 */
package com.zensarel.game.pandarun.h;

import com.android.vending.billing.util.Purchase;
import com.zensarel.game.verification.GoogleVerifier;

class VerifyTask implements Runnable
{
	final BillingManager manager;
	private final Purchase purchase;

	VerifyTask(BillingManager manager, Purchase purchase)
	{
		this.manager = manager;
		this.purchase = purchase;
	}

	@Override
	public void run()
	{
		GoogleVerifier.verify(manager.activity.getPackageName(), purchase, manager.verifyCallback);
	}
}
