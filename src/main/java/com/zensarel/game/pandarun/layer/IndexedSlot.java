/*
 * Covers the index half of Slot with a stored int that reads -1 until setIndex is called;
 * subclasses supply tile and entity attachment.
 */
package com.zensarel.game.pandarun.layer;

public abstract class IndexedSlot implements Slot {

	// **************************************
	// DATA
	// **************************************
	protected int index = -1;

	// **************************************
	// INTERFACE
	// **************************************
	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void setIndex(int index) {
		this.index = index;
	}
	
}
