/*
 * Toggle purchase that also pays out rewards. On grant it credits price2 coins and adds each
 * listed consumable amount to the inventory, saving each one, then lets ToggleItem enable and save
 * itself. In newBundle, basePrice becomes the coin reward and purchaseText becomes the link.
 */
package com.zensarel.game.pandarun.items;

import com.zensarel.game.pandarun.data.consumable.Consumable;
import com.zensarel.game.pandarun.shop.PurchaseData;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop2.InventoryGroup;
import com.zensarel.game.pandarun.hud.ScoreLabel;

public class BundleItem extends ToggleItem {
	public int price2;
	public Class<Consumable> rewardClasses[];
	public int rewardAmounts[];

	public BundleItem(int type) {
		super(type);
	}

	@Override
	protected void grantPurchase(PurchaseData item) {
		applyRewards();
		super.grantPurchase(item);
	}

	private void applyRewards() {
		// coins
		GameData.getInstance().getCoins().addCoins(price2);
		ScoreLabel.refreshAll();

		// consumables
		if (rewardClasses != null) {
			Consumable c;
			InventoryGroup inv = GameData.getInstance().getInventory();
			// rewardAmounts is read by the same index, so it needs at least as many entries as
			// rewardClasses; each consumable is saved and committed on its own.
			for (int i = 0; i < rewardClasses.length; i++) {
				c = inv.findItem(rewardClasses[i]);
				c.add(rewardAmounts[i]);
				c.save();
				c.commit();
			}
		}
	}

	public static BundleItem newBundle(int type, String id, String name,
			String purchaseText, String buttonText, String marketId,
			int basePrice, Class<Consumable>[] consumeClasses, int[] consumeAmounts) {
		BundleItem item = new BundleItem(type);
		item.setId(id);
		item.setName(name);
		item.setText(buttonText);
		item.setMarketId(marketId);
		item.price2 = basePrice;
		item.rewardClasses = consumeClasses;
		item.rewardAmounts = consumeAmounts;
		item.link = purchaseText;
		return item;
	}
}
