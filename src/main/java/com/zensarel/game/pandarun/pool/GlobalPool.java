/*
 * Singleton TypedPool of GameEntity in which every type passed to registerType is backed by the
 * same static Pool instance, g_pool. init creates g_pool before the instance, so registerType must
 * only be called after init.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.data.ObjectType;

public class GlobalPool extends TypedPool<GameEntity>
{
	private static GlobalPool instance;

	private static Pool<GameEntity> g_pool;

	public static void init()
	{
		g_pool = new GlobalPoolAllocator();
		instance = new GlobalPool();
	}

	public static GlobalPool getInstance()
	{
		return instance;
	}

	public void registerType(ObjectType type)
	{
		super.registerPoolForType(type, g_pool);
	}
}
