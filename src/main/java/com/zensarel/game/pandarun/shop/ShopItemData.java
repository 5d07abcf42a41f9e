/*
 * Base shop entry holding an id, a name and a link, with chainable setters that return
 * ShopItemData. getIconName calls getLink, so an override of getLink, such as CooldownData
 * returning its url, also changes the icon name. getResolvedLink prefers fallbackLink whenever it
 * is non-null.
 */
package com.zensarel.game.pandarun.shop;

import com.zensarel.game.pandarun.data.property.Property;

public abstract class ShopItemData extends Property {
	private String id;
	private String name;
	protected String link;
	protected String fallbackLink;

	protected ShopItemData(int slot) {
		super(slot);
	}

	public ShopItemData setId(String id) {
		this.id = id;
		return this;
	}

	public String getId() {
		return id;
	}

	public ShopItemData setName(String name) {
		this.name = name;
		return this;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public String getIconName() {
		return getLink();
	}

	public String getResolvedLink() {
		return fallbackLink != null ? fallbackLink : link;
	}
}
