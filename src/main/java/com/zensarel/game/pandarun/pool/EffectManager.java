/*
 * Singleton TypedPool of TexturedPlatform effects. init must run first, because it creates the
 * single EffectPool that every registered type shares.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.platform.variant.TexturedPlatform;
import com.zensarel.game.pandarun.data.ObjectType;

public class EffectManager extends TypedPool<TexturedPlatform> {
	private static EffectManager instance;
	private static Pool<TexturedPlatform> pool;

	/**
	 * getInstance returns null until this runs.
	 */
	public static void init() {
		pool = new EffectPool();
		instance = new EffectManager();
	}

	public static EffectManager getInstance() {
		return instance;
	}

	public void register(ObjectType type) {
		super.registerPoolForType(type, pool);
	}
}
