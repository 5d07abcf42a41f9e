package com.zensarel.game.pandarun.data;

/**
 * Represents a quota of something.<br>
 * A quota can be limited or unlimited.
 * 
 * <br>
 * If the capacity of a quota is 0 then it is unlimited, otherwise it is
 * limited to the capacity.
 * 
 */
public class Quota {
	/**
	 * LIMITED is 0 and UNLIMITED is 1; these are mode codes, not capacities, so a capacity of 0
	 * means UNLIMITED.
	 */
	public static final int LIMITED = 0;
	public static final int UNLIMITED = 1;

	private int count;
	private int capacity;

	public int getCount() {
		return this.count;
	}
	
	public int getCapacity() {
		return this.capacity;
	}
	
	/**
	 * Sets the number of items available for this quota
	 * @param count - the count 
	 * @return this quota
	 */
	public Quota setCount(int count) {
		this.count = count;
		return this;
	}

	/**
	 * Sets the capacity of this quota. <br>
	 * A capacity of 0 indicates that the quota is unlimited
	 * @param capacity - the capacity 
	 * @return this quota
	 */
	public Quota setCapacity(int capacity) {
		this.capacity = capacity;
		return this;
	}

	/**
	 * Returns true if this quota is unlimited and its count does not exceed the upper limit
	 * @param upperLimit - the highest allowed count
	 * @return true if the quantity is free, otherwise false
	 */
	public boolean isFreeUpTo(int upperLimit) {
		// Any capacity of zero or below counts as unlimited here, matching getMode which treats
		// only a positive capacity as limited.
		return getCapacity() <= 0 && getCount() <= upperLimit;
	}

	/**
	 * Returns the mode of this quota
	 * @return LIMITED or UNLIMITED
	 */
	public int getMode() {
		return getCapacity() > 0 ? LIMITED : UNLIMITED;
	}
}
