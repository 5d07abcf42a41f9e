/*
 * Singleton EntityList lending ScrollingGround entities from an ActivePool fed by
 * WaterPoolAllocator, with activate on obtain and deactivate on recycle. It accepts
 * ObjectType.WATER, though get still ignores its type argument.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.background.ScrollingGround;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.leaderboard.ActivePool;

public class WaterPool implements EntityList
{
	private static WaterPool instance;

	private ActivePool<ScrollingGround> pool = new ActivePool<ScrollingGround>();

	@Override
	public GameEntity get(int type)
	{
		return obtain(type);
	}

	private WaterPool()
	{
		pool.setPool(new WaterPoolAllocator(this));
	}

	public static void init()
	{
		instance = new WaterPool();
	}

	public static WaterPool getInstance()
	{
		return instance;
	}

	public ActivePool<ScrollingGround> getPool()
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
		return type == ObjectType.WATER;
	}

	@Override
	public Array<ScrollingGround> getAll()
	{
		return getPool().getActive();
	}

	@Override
	public void set(int type, GameEntity entity)
	{
		recycle((ScrollingGround) entity);
	}

	@Override
	public void spawn(int n)
	{
		// Obtaining all n before recycling any makes n distinct entities be held at once before
		// they are returned.
		Array<ScrollingGround> tmp = new Array<ScrollingGround>();
		for (int i = 0; i < n; i++)
		{
			tmp.add(obtain(0));
		}

		for (int i = 0; i < tmp.size; i++)
		{
			recycle(tmp.get(i));
		}
	}

	public ScrollingGround obtain(int type)
	{
		ScrollingGround entity = pool.obtain();
		entity.activate();

		return entity;
	}

	/**
	 * Deactivating before release keeps a pooled entity inactive while it waits for reuse.
	 */
	public void recycle(ScrollingGround entity)
	{
		entity.deactivate();
		pool.release(entity);
	}
}
