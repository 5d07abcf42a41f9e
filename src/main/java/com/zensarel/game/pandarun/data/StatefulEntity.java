/*
 * Adds an integer state, taken from the constants below, to the shop item base type it extends;
 * subclasses change it through the protected setter, and any caller can read it.
 */
package com.zensarel.game.pandarun.data;

import com.zensarel.game.pandarun.shop.ShopItemData;

/**
 * Base class for entities that track a state.
 */
public abstract class StatefulEntity extends ShopItemData {

	// State constants
	public static final int STATE_NONE = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_RUN = 1;
	public static final int STATE_JUMP = 2;
	public static final int STATE_FALL = 3;
	public static final int STATE_ROLL = 4;
	public static final int STATE_HIT = 5;
	public static final int STATE_DIE = 6;
	public static final int STATE_FLY = 7;
	public static final int STATE_SWING = 8;
	public static final int STATE_RAGE = 9;
	public static final int STATE_BOUNCE = 10;
	public static final int STATE_STUCK = 11;

	/**
	 * Starts at 0, which is STATE_IDLE rather than STATE_NONE, until setState is called.
	 */
	private int state;

	public StatefulEntity(int type) {
		super(type);
	}

	public int getState() {
		return state;
	}

	protected void setState(int state) {
		this.state = state;
	}
}
