/*
 * Singleton TypedPool of TexturedPlatform shadows. init must run first, because it creates the
 * single ShadowPool that every registered type shares.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.platform.variant.TexturedPlatform;
import com.zensarel.game.pandarun.data.ObjectType;

public class ShadowManager extends TypedPool<TexturedPlatform> {
	private static ShadowManager instance;
	private static Pool<TexturedPlatform> pool;

	/**
	 * getInstance returns null until this runs.
	 */
	public static void init() {
		pool = new ShadowPool();
		instance = new ShadowManager();
	}

	public static ShadowManager getInstance() {
		return instance;
	}

	public void register(ObjectType type) {
		super.registerPoolForType(type, pool);
	}
}
