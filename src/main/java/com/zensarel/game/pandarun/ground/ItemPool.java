/*
 * Supplies the libGDX Pool with a new PooledItem at the origin whenever it has no free item to
 * hand out.
 */
package com.zensarel.game.pandarun.ground;

import com.badlogic.gdx.utils.Pool;

class ItemPool extends Pool<PooledItem> {
	final ItemTrail owner;

	ItemPool(ItemTrail owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected PooledItem newObject() {
		return createItem();
	}

	protected PooledItem createItem() {
		return new PooledItem();
	}
}
