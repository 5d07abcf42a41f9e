/*
 * Groups items under a level number fixed once by create; addItem chains, and getItems returns the
 * live array, so callers can add or remove items directly.
 */
package com.zensarel.game.pandarun.spawn;

import com.badlogic.gdx.utils.Array;

public class ItemBundle
{
	private int level;
	private Array<Item> items;

	private ItemBundle()
	{
		items = new Array<Item>();
	}

	public Array<Item> getItems()
	{
		return items;
	}

	public int getLevel()
	{
		return level;
	}

	private void setLevel(int level)
	{
		this.level = level;
	}

	public ItemBundle addItem(Item item)
	{
		items.add(item);
		return this;
	}

	public static ItemBundle create(int level)
	{
		ItemBundle b = new ItemBundle();
		b.setLevel(level);
		return b;
	}
}
