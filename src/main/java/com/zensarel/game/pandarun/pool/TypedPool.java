/*
 * Keyed pool of game entities. Each ObjectType code maps to its own Pool in a PoolMap and to its
 * own list of lent-out entities, while allActive holds every lent-out entity across all types. get
 * and releaseItem update the lists together so they stay in step. A type must be registered
 * through registerPoolForType before get or set is used with it.
 */
package com.zensarel.game.pandarun.pool;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.leaderboard.PoolMap;

public class TypedPool<T extends GameEntity> implements EntityList
{
	private PoolMap<T> pool = new PoolMap<T>();
	private SparseArray<Array<T>> activeByType = new SparseArray<Array<T>>();
	private Array<T> allActive = new Array<T>();

	protected TypedPool()
	{
	}

	public SparseArray<Array<T>> getActiveByType()
	{
		return activeByType;
	}

	@Override
	public Array<T> getAll()
	{
		return allActive;
	}

	public Array<T> getActive(ObjectType type)
	{
		return activeByType.get(type.getCode());
	}

	public Array<T> collectByTypes(Array<T> out, Array<ObjectType> types)
	{
		for (int i = 0; i < types.size; i++)
		{
			out.addAll(getActive(types.get(i)));
		}

		return out;
	}

	public Array<T> collectExcept(Array<T> out, Array<ObjectType> excepts)
	{
		final int L = activeByType.size();
		final int C = excepts.size;
		for (int i = 0; i < L; i++)
		{
			int key = activeByType.keyAt(i);
			boolean isDiff = true;
			for (int j = 0; j < C; j++)
			{
				if (key == excepts.get(j).getCode())
				{
					isDiff = false;
					break;
				}
			}

			if (isDiff)
			{
				out.addAll(getActive(ObjectType.fromCode(key)));
			}
		}

		return out;
	}

	@Override
	public boolean accepts(ObjectType type)
	{
		// A type counts as accepted exactly when a pool has been registered for it.
		return activeByType.get(type.getCode()) != null;
	}

	@Override
	public void clear()
	{
		allActive.clear();

		// allActive is emptied in one step. The per-type arrays are walked backwards because
		// releaseItem removes the current element from the array being walked.
		for (int i = activeByType.size() - 1; i >= 0; i--)
		{
			int key = activeByType.keyAt(i);
			Array<T> array = activeByType.get(key);
			for (int j = array.size - 1; j >= 0; j--)
			{
				releaseItem(key, array.get(j));
			}
		}
	}

	@Override
	public void set(int type, GameEntity entity)
	{
		releaseItem(type, (T) entity);
	}

	@Override
	public void spawn(int n)
	{
		// Warms every registered pool: n entities per type are obtained and held, then all are
		// released. With two types and n = 3, six entities are out before any goes back.
		SparseArray<Array<T>> tmps = new SparseArray<Array<T>>();

		for (int i = 0; i < activeByType.size(); i++)
		{
			int key = activeByType.keyAt(i);

			Array<T> tmp = new Array<T>();
			tmps.put(key, tmp);

			for (int k = 0; k < n; k++)
			{
				tmp.add(get(key));
			}
		}

		for (int i = 0; i < tmps.size(); i++)
		{
			Array<T> tmp = tmps.valueAt(i);
			int key = tmps.keyAt(i);

			for (int k = 0; k < tmp.size; k++)
			{
				releaseItem(key, tmp.get(k));
			}
		}
	}

	private void registerPool(int type, Pool<T> _pool)
	{
		pool.put(type, _pool);
		activeByType.put(type, new Array<T>());
	}

	@Override
	public T get(int type)
	{
		// The type must already be registered; otherwise activeByType.get returns null here.
		T entity = pool.obtain(type);
		entity.activate();
		activeByType.get(type).add(entity);
		allActive.add(entity);

		return entity;
	}

	private void releaseItem(int type, T item)
	{
		// Only an entity found in this type's active list is processed, so releasing it twice, or
		// under the wrong type, does nothing.
		if (activeByType.get(type).removeValue(item, true))
		{
			allActive.removeValue(item, true);
			item.deactivate();
			pool.release(type, item);
		}
	}

	public void registerPoolForType(ObjectType type, Pool<T> pool)
	{
		registerPool(type.getCode(), pool);
	}

	public void dispose()
	{
		clear();
		pool.clearAll();
	}
}
