/*
 * Wraps a libGDX Pool and keeps every obtained object in an active list, so all of them can be
 * returned together. setPool must be called before obtain.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class ActivePool<T>
{
    private Pool<T> pool;
    private Array<T> active;

    public ActivePool()
    {
        active = new Array<T>();
    }

    public Array<T> getActive()
    {
        return active;
    }

    public void setPool(Pool<T> pool)
    {
        this.pool = pool;
    }

    public T obtain()
    {
        final T pooledObj = pool.obtain();
        active.add(pooledObj);
        return pooledObj;
    }

    public void release(T object)
    {
        // Matches by identity; an object that is not in the active list, including one already
        // released, is not freed again.
        if (active.removeValue(object, true))
        {
            pool.free(object);
        }
    }

    public void releaseAll()
    {
        for (int i = 0, length = active.size; i < length; i++)
        {
            final T object = active.get(i);
            pool.free(object);
        }

        active.clear();
    }
}
