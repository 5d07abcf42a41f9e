/*
 * Adds a done flag, saved as "1" or "0", to a shop item; isAvailable is its inverse. markDone only
 * sets the flag, so callers must save.
 */
package com.zensarel.game.pandarun.shop;

public abstract class StateData extends ShopItemData {
	protected boolean done = false;

	protected StateData(int slot) {
		super(slot);
	}

	public boolean isAvailable() {
		return !done;
	}

	@Override
	public String toSaveString() {
		return String.valueOf(done ? 1 : 0);
	}

	@Override
	public void fromSaveString(String save) {
		// Any non-zero number loads as done.
		this.done = Integer.parseInt(save) == 0 ? false : true;

	}

	public void markDone() {
		done = true;
	}
}
