/*
 * Describes one spawnable object kind: a type code, amount, price, size, health and capacity, plus
 * a name and rank. Instances are built only through the static create factories, whose setters
 * return the same Item so they chain; setHealth also records the value as the maximum that
 * restoreHealth returns to.
 */
package com.zensarel.game.pandarun.spawn;

import com.zensarel.game.pandarun.data.ObjectType;

public class Item
{
	private int type;
	private int amount;
	private float price;
	private float width;
	private float height;
	private float depth;
	private float health;
	private float maxHealth;
	private int rank;

	private float capacity;
	private String name;

	/**
	 * Both create methods overwrite this default through setCapacity.
	 */
	private Item()
	{
		capacity = 100f;
	}

	public int getType()
	{
		return type;
	}

	public Item setType(int type)
	{
		this.type = type;
		return this;
	}

	/**
	 * Stores only the enum's code, so getType returns the int, not the ObjectType.
	 */
	public Item setType(ObjectType type)
	{
		return setType(type.getCode());
	}

	public int getAmount()
	{
		return amount;
	}

	public float getPrice()
	{
		return price;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public float getDepth()
	{
		return depth;
	}

	public float getHealth()
	{
		return health;
	}

	public Item setAmount(int amount)
	{
		this.amount = amount;
		return this;
	}

	public Item setPrice(float price)
	{
		this.price = price;
		return this;
	}

	public Item setWidth(float width)
	{
		this.width = width;
		return this;
	}

	public Item setHeight(float height)
	{
		this.height = height;
		return this;
	}

	public Item setDepth(float depth)
	{
		this.depth = depth;
		return this;
	}

	public Item setHealth(float health)
	{
		this.health = health;
		this.maxHealth = this.health;
		return this;
	}

	public float getCapacity()
	{
		return this.capacity;
	}

	public Item setCapacity(float capacity)
	{
		this.capacity = capacity;
		return this;
	}

	public Item setName(String name)
	{
		this.name = name;
		return this;
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * Health of zero counts as depleted, so items from the six-argument create start out depleted.
	 */
	public boolean isDepleted()
	{
		return getHealth() <= 0;
	}

	/**
	 * Sets 100 or 0 directly and leaves maxHealth unchanged, so a later restoreHealth returns to
	 * the value last given to setHealth instead.
	 */
	public void setFull(boolean isFull)
	{
		if (isFull)
		{
			this.health = 100;
		}
		else
		{
			this.health = 0;
		}
	}

	public void restoreHealth()
	{
		this.health = this.maxHealth;
	}
	
	public void setRank(int rank)
	{
		this.rank = rank;
	}
	
	public int getRank()
	{
		return this.rank;
	}

	public static Item create(int amount, int type, float price, float width, float height,
			float depth, float health, float capacity)
	{
		ObjectType.ITEM_COIN.getCode();
		return new Item().setAmount(amount)
				.setType(type).setPrice(price).setWidth(width).setHeight(height)
				.setDepth(depth).setHealth(health).setCapacity(capacity);
	}

	/**
	 * Passes health 0 and capacity 0: for example create(1, 2, 5f, 1f, 1f, 1f) yields health and
	 * maxHealth 0, isDepleted true and capacity 0.
	 */
	public static Item create(int amount, int type, float price, float width, float height,
			float depth)
	{
		return create(amount, type, price, width, height, depth, 0f, 0f);
	}

	private static Item defaultItem;

	/**
	 * Builds one shared instance on first call and returns that same mutable object afterwards, so
	 * setter calls on it affect every caller.
	 */
	public static Item getDefault()
	{
		if (defaultItem == null)
		{
			defaultItem = Item.create(0, 0, 1000f, -1000f, 1f, 1f);
		}
		return defaultItem;
	}
}
