/*
 * Defines two real-money store entries: a toggle item in slot 0 for doubled coin pickups and a
 * bundle in slot 1. The toggle is kept in a field so isBought() can query it.
 */
package com.zensarel.game.pandarun.shop2;

import com.zensarel.game.pandarun.data.consumable.HeadStart;
import com.zensarel.game.pandarun.data.consumable.PowerBooster;
import com.zensarel.game.pandarun.data.consumable.ScoreBooster;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.items.BundleItem;
import com.zensarel.game.pandarun.items.ToggleItem;

public class InAppPacks extends PropertyGroup {
	private ToggleItem doubleCoinPack;

	public InAppPacks(int slot) {
		super(slot);

		doubleCoinPack = addChild(ToggleItem.newItem(0, "double coin", "double all coin picks", "i_double_coin.png", "$4.99", "com.zensarel.game.pandarun.pack6"));

		// The class and count arrays are listed in matching order (5 HeadStart, 3 PowerBooster, 1
		// ScoreBooster), alongside the 7500 value.
		BundleItem bundle = BundleItem.newBundle(1, "Starter pack (best value)", "", "i_starter_pack.png", "$0.99", "com.zensarel.game.pandarun.pack0", 7500,
				new Class[] { HeadStart.class, PowerBooster.class, ScoreBooster.class }, new int[] { 5, 3, 1 });
		addChild(bundle);
	}

	public boolean isBought() {
		return doubleCoinPack.getPurchaseCallback();
	}
}
