/*
 * Singleton EntityList over an ActivePool of RopeGrip, filled by RopePool. Ropes go out through
 * acquire, which resets each one, and come back through release, which detaches each one first.
 * get and set map onto these two calls and ignore their index.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.platform.variant.RopeGrip;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.leaderboard.ActivePool;

public class RopeManager implements EntityList {
	private static RopeManager instance;
	private ActivePool<RopeGrip> pool;

	@Override
	public GameEntity get(int index) {
		return acquire(index);
	}

	private RopeManager() {
		pool = new ActivePool<RopeGrip>();
		pool.setPool(new RopePool(this));
	}

	public static void init() {
		instance = new RopeManager();
	}

	public static RopeManager getInstance() {
		return instance;
	}

	public ActivePool<RopeGrip> getPool() {
		return pool;
	}

	@Override
	public void clear() {
		pool.releaseAll();
	}

	@Override
	public boolean accepts(ObjectType type) {
		return type == ObjectType.OBSTACT_ROPE;
	}

	@Override
	public Array<? extends GameEntity> getAll() {
		return getPool().getActive();
	}

	@Override
	public void set(int index, GameEntity entity) {
		release((RopeGrip) entity);
	}

	/**
	 * Pre-fills the pool: obtains amount ropes and then releases them all, so later acquires reuse
	 * them.
	 */
	@Override
	public void spawn(int amount) {
		Array<RopeGrip> tmp = new Array<RopeGrip>();
		int i = 0;
		for (; i < amount; i++) {
			tmp.add(acquire(0));
		}
		for (int j = 0; j < tmp.size; j++) {
			release(tmp.get(j));
		}
	}

	/**
	 * id is not read; each call returns a reset rope from the pool.
	 */
	public RopeGrip acquire(int id) {
		RopeGrip rope = pool.obtain();
		rope.reset();
		return rope;
	}

	/**
	 * detach runs before the rope goes back to the pool.
	 */
	public void release(RopeGrip rope) {
		rope.detach();
		pool.release(rope);
	}
}
