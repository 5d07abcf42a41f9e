/*
 * Handles the result of purchase verification. An OK result starts asynchronous consumption, whose
 * outcome arrives at the manager's consumeListener; every other result is mapped to a user-facing
 * message and sent to the stored failure callback, if one exists.
 */
package com.zensarel.game.pandarun.h;

import com.android.vending.billing.util.Purchase;
import com.zensarel.game.verification.GoogleVerifier;

class VerifyCallback implements GoogleVerifier.VerifyCallback
{
	final BillingManager manager;

	VerifyCallback(BillingManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onVerified(GoogleVerifier.VerifyResult result, String msg,
			final Purchase purchase)
	{
		if (result == GoogleVerifier.VerifyResult.OK)
		{
			// Consuming only after verification leaves an unverified purchase owned, so the next
			// attempt finds it in the inventory and verifies it again.
			manager.helper.consumeAsync(purchase, manager.consumeListener);
		}
		else
		{
			String errorMsg;
			// Any non-OK result not named below falls to the generic message.
			switch (result)
			{
			case ResultError:
				errorMsg = "Verification result error.";
				break;
			case ServerError:
				errorMsg = "Verification server error.";
				break;
			case WrongRequest:
				errorMsg = "Wrong verification request.";
				break;
			case InvalidValue:
				errorMsg = "Invalid return value.";
				break;
			case PackageNotFound:
				errorMsg = "Package or product not found.";
				break;
			default:
				errorMsg = "Verification failed.";
				break;
			}
			if (manager.callback != null)
			{
				manager.callback.onFailure(errorMsg);
			}
		}
	}
}
