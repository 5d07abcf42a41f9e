/*
 * Singleton EntityList that lends SpriteEntity objects from an ActivePool fed by
 * EntityPoolAllocator, activating each on obtain and deactivating it on recycle. The type argument
 * of get, obtain and set plays no part in which object comes back. init must be called before
 * getInstance is used.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.actors.SpriteEntity;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.leaderboard.ActivePool;

public class EntityPool implements EntityList
{
	private static EntityPool instance;

	private ActivePool<SpriteEntity> pool = new ActivePool<SpriteEntity>();

	@Override
	public GameEntity get(int type)
	{
		return obtain(type);
	}

	private EntityPool()
	{
		pool.setPool(new EntityPoolAllocator(this));
	}

	public static void init()
	{
		instance = new EntityPool();
	}

	public static EntityPool getInstance()
	{
		return instance;
	}

	public ActivePool<SpriteEntity> getPool()
	{
		return pool;
	}

	@Override
	public void clear()
	{
		pool.releaseAll();
	}

	@Override
	public boolean accepts(ObjectType type)
	{
		// Always false, so no ObjectType is routed here.
		return false;
	}

	@Override
	public Array<SpriteEntity> getAll()
	{
		return getPool().getActive();
	}

	@Override
	public void set(int type, GameEntity entity)
	{
		recycle((SpriteEntity) entity);
	}

	@Override
	public void spawn(int n)
	{
		// Holding all n entities before returning any means n distinct objects are taken out at
		// once, not one reused n times.
		Array<SpriteEntity> tmp = new Array<SpriteEntity>();
		for (int i = 0; i < n; i++)
		{
			tmp.add(obtain(0));
		}

		for (int i = 0; i < tmp.size; i++)
		{
			recycle(tmp.get(i));
		}
	}

	public SpriteEntity obtain(int type)
	{
		SpriteEntity entity = pool.obtain();
		entity.activate();

		return entity;
	}

	public void recycle(SpriteEntity entity)
	{
		entity.deactivate();
		pool.release(entity);
	}
}
