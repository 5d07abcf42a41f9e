/*
 * Singleton EntityList that lends ScoreMilestoneBoard entities from an ActivePool fed by
 * ComboEntityAllocator. obtain activates an entity after taking it out, and recycle deactivates it
 * before handing it back, so the two calls should be paired. init must run before getInstance
 * returns anything but null.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.actors.entity.ScoreMilestoneBoard;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.leaderboard.ActivePool;

public class ComboEntityPool implements EntityList
{
	private static ComboEntityPool instance;

	private ActivePool<ScoreMilestoneBoard> pool = new ActivePool<ScoreMilestoneBoard>();

	@Override
	public GameEntity get(int type)
	{
		return obtain(type);
	}

	private ComboEntityPool()
	{
		pool.setPool(new ComboEntityAllocator(this));
	}

	public static void init()
	{
		instance = new ComboEntityPool();
	}

	public static ComboEntityPool getInstance()
	{
		return instance;
	}

	public ActivePool<ScoreMilestoneBoard> getPool()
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
		// No type is ever accepted, so type-based lookups skip this list.
		return false;
	}

	@Override
	public Array<ScoreMilestoneBoard> getAll()
	{
		return getPool().getActive();
	}

	@Override
	public void set(int type, GameEntity entity)
	{
		recycle((ScoreMilestoneBoard) entity);
	}

	@Override
	public void spawn(int n)
	{
		// All n boards are obtained before any is recycled, which forces n distinct boards to be
		// held at once; recycling inside the first loop would keep reusing one.
		Array<ScoreMilestoneBoard> tmp = new Array<ScoreMilestoneBoard>();
		for (int i = 0; i < n; i++)
		{
			tmp.add(obtain(0));
		}

		for (int i = 0; i < tmp.size; i++)
		{
			recycle(tmp.get(i));
		}
	}

	public ScoreMilestoneBoard obtain(int type)
	{
		ScoreMilestoneBoard entity = pool.obtain();
		entity.activate();

		return entity;
	}

	public void recycle(ScoreMilestoneBoard entity)
	{
		entity.deactivate();
		pool.release(entity);
	}
}
