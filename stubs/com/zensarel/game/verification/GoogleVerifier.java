// Stand-in for the maker's purchase verification service. That server can't be reached, so every
// purchase is refused with ServerError; nothing lets a purchase pass.
package com.zensarel.game.verification;

import com.android.vending.billing.util.Purchase;

public class GoogleVerifier {
	public enum VerifyResult {
		OK, ResultError, ServerError, WrongRequest, InvalidValue, PackageNotFound
	}

	public interface VerifyCallback {
		void onVerified(VerifyResult result, String msg, Purchase purchase);
	}

	public static void verify(String packageName, Purchase purchase, VerifyCallback callback) {
		callback.onVerified(VerifyResult.ServerError, "no verification server", purchase);
	}
}
