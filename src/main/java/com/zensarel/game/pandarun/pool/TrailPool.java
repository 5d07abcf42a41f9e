/*
 * libGDX pool that creates a new TiledGround when none is free; it holds a reference to its
 * TrailManager.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.ground.TiledGround;

class TrailPool extends Pool<TiledGround> {
	final TrailManager owner;

	TrailPool(TrailManager owner) {
		this.owner = owner;
	}

	@Override
	protected TiledGround newObject() {
		return create();
	}

	protected TiledGround create() {
		return new TiledGround();
	}
}
