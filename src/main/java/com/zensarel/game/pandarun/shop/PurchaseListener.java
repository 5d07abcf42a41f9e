/*
 * Receives the store's result for one PurchaseData purchase. On success, the returned market id is
 * matched case-insensitively, first against coin packs and then against IAP packs, and the first
 * match is granted through the originating item's grantPurchase. An id that matches no pack grants
 * nothing. On failure, the message is logged and shown as a toast.
 */
package com.zensarel.game.pandarun.shop;

import com.zensarel.game.fw.TextCallback;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.shop2.CoinPackGroup;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop2.InAppPacks;

class PurchaseListener implements TextCallback {
	final PurchaseData purchaseData;

	PurchaseListener(PurchaseData purchaseData) {
		this.purchaseData = purchaseData;
	}

	@Override
	public void onSuccess(String pArgument) {
		AppLog.info("PurchaseData::doPurchase() -- onBuySuccessed()");

		CoinPackGroup coinPacks = GameData.getInstance().getCoinPacks();
		boolean consumed = false;
		for (int i = 0, size = coinPacks.getChildCount(); i < size; i++) {
			PurchaseData item = (PurchaseData) coinPacks.getChild(i);

			if (item.getMarketId().equalsIgnoreCase(pArgument)) {
				consumed = true;

				purchaseData.grantPurchase(item);

				break;
			}
		}

		// Skipped once a coin pack has matched, so one success never grants two packs.
		if (!consumed) {
			InAppPacks iapPacks = GameData.getInstance().getIapPacks();
			for (int i = 0, size = iapPacks.getChildCount(); i < size; i++) {
				PurchaseData item = (PurchaseData) iapPacks.getChild(i);

				if (item.getMarketId().equalsIgnoreCase(pArgument)) {
					consumed = true;

					purchaseData.grantPurchase(item);

					break;
				}
			}
		}
	}

	@Override
	public void onFailure(String pText) {
		AppLog.info("PurchaseData::doPurchase() -- pMessage = ", pText);
		RGame.getContext().toastOnUIThread(pText);
	}
}
