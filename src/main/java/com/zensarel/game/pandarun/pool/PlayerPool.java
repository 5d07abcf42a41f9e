/*
 * Singleton ShapePool of EffectEntity objects. Its constructor installs a PlayerPoolAllocator as
 * the source of new objects, and init must run before getInstance.
 */
package com.zensarel.game.pandarun.pool;

import com.zensarel.game.pandarun.effect.EffectEntity;

public class PlayerPool extends ShapePool<EffectEntity>
{
	private static PlayerPool instance;

	private PlayerPool()
	{
		registerFactory();
	}

	public static void init()
	{
		instance = new PlayerPool();
	}

	public static PlayerPool getInstance()
	{
		return instance;
	}

	private void registerFactory()
	{
		super.setPool(new PlayerPoolAllocator(this));
	}
}
