/*
 * Singleton TypedPool of MovingEntity. It registers no per-type pools itself, so accepts is false
 * for every type until registerPoolForType is called.
 */
package com.zensarel.game.pandarun.pool;

import com.zensarel.game.pandarun.entity.creature.MovingEntity;

public class TargetPool extends TypedPool<MovingEntity>
{
	private static TargetPool instance;

	public static void init()
	{
		instance = new TargetPool();
	}

	public static TargetPool getInstance()
	{
		return instance;
	}
}
