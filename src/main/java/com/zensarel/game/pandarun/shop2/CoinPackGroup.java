/*
 * Builds the fixed catalogue of five coin packs as PurchaseData children in slots 0 to 4. Coin
 * amount and price rise together, and every pack after the first uses a text template with an
 * extra-percentage field.
 */
package com.zensarel.game.pandarun.shop2;

import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.shop.PurchaseData;

public class CoinPackGroup extends PropertyGroup {
	public CoinPackGroup(int slot) {
		super(slot);

		// The coin amount is passed as hexadecimal text from Integer.toHexString, so 10000 arrives
		// as "2710". The seventh argument rises 0, 10, 20, 30, 40 alongside the "+%d%% Extra"
		// templates.
		PurchaseData pack = PurchaseData.create(0, "Stack of coins", "%s coins", "i_stack.png", "com.zensarel.game.pandarun.pack1", Integer.toHexString(10000), 0, 1.99f);
		addChild(pack);

		pack = PurchaseData.create(1, "Pile of coins", "%s coins (+%d%% Extra)", "i_pile.png", "com.zensarel.game.pandarun.pack2", Integer.toHexString(27500), 10, 4.99f);
		addChild(pack);

		pack = PurchaseData.create(2, "Bag of coins", "%s coins (+%d%% Extra)", "i_bag.png", "com.zensarel.game.pandarun.pack3", Integer.toHexString(60000), 20, 9.99f);
		addChild(pack);

		pack = PurchaseData.create(3, "Chest of coins", "%s coins (+%d%% Extra)", "i_chest.png", "com.zensarel.game.pandarun.pack4", Integer.toHexString(130000), 30, 24.99f);
		addChild(pack);

		pack = PurchaseData.create(4, "Vault of coins", "%s coins (+%d%% Extra)", "i_vault.png", "com.zensarel.game.pandarun.pack5", Integer.toHexString(350000), 40, 49.99f);
		addChild(pack);
	}
}
