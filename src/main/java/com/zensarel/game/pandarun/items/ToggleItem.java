/*
 * Purchasable item with an on/off flag, persisted as "1" or "0", that grantPurchase turns on
 * before the base grant and then saves. The factories fill id, name, text, market id and link, and
 * newItemWithKey also copies the link into fallbackLink.
 */
package com.zensarel.game.pandarun.items;

import com.zensarel.game.pandarun.shop.PurchaseData;

public class ToggleItem extends PurchaseData {
	private String text;

	private boolean enabled = false;

	public ToggleItem(int type) {
		super(type);
	}

	public boolean getPurchaseCallback() {
		return enabled;
	}

	public ToggleItem setText(String text) {
		this.text = text;
		return this;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toSaveString() {
		return String.valueOf(enabled ? 1 : 0);
	}

	@Override
	public void fromSaveString(String str) {
		// Any nonzero number reads as enabled; non-numeric text throws NumberFormatException.
		enabled = Integer.parseInt(str) != 0;
	}

	@Override
	protected void grantPurchase(PurchaseData item) {
		// The flag is set on the passed item, while save and commit run on this object.
		if (item instanceof ToggleItem) {
			((ToggleItem) item).enabled = true;
		}
		super.grantPurchase(item);
		
		save();
		commit();
	}

	public static ToggleItem newItem(int type, String id, String name,
			String link, String text, String marketId) {
		ToggleItem item = new ToggleItem(type);
		item.setId(id);
		item.setName(name);
		item.setText(text);
		item.setMarketId(marketId);
		item.link = link;
		return item;
	}

	public static ToggleItem newItemWithKey(int type, String key, String name,
			String id, String link, String text, String marketId) {
		ToggleItem item = newItem(type, id, name, link, text, marketId);
		item.fallbackLink = link;
		return item;
	}
}
