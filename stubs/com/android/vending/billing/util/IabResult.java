// Stand-in for the Play billing helper's result of one billing call (response code 0 is success).
package com.android.vending.billing.util;

public class IabResult {
	private final int response;

	/**
	 * The sample's constructor also takes a message.
	 */
	public IabResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
}
