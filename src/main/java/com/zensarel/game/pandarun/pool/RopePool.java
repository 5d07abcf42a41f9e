/*
 * libGDX pool that creates a new RopeGrip when none is free; it holds a reference to its
 * RopeManager.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.platform.variant.RopeGrip;

class RopePool extends Pool<RopeGrip> {
	final RopeManager owner;

	RopePool(RopeManager owner) {
		this.owner = owner;
	}

	@Override
	protected RopeGrip newObject() {
		return create();
	}

	protected RopeGrip create() {
		return new RopeGrip();
	}
}
