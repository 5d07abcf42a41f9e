/*
 * Singleton TypedPool of TiledGround trail pieces; init must run before getInstance.
 */
package com.zensarel.game.pandarun.pool;

import com.zensarel.game.pandarun.ground.TiledGround;
import com.zensarel.game.pandarun.data.ObjectType;

public class TrailManager extends TypedPool<TiledGround> {
	private static TrailManager instance;

	public static void init() {
		instance = new TrailManager();
	}

	public static TrailManager getInstance() {
		return instance;
	}

	/**
	 * Each call creates a new TrailPool, so each registered type gets its own pool.
	 */
	public void register(ObjectType type) {
		super.registerPoolForType(type, new TrailPool(this));
	}
}
