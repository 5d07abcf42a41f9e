/*
 * Keeps one libGDX Pool per int key in a SparseArray, so objects of different kinds can be
 * obtained and freed by key. obtain returns null and release does nothing for a key with no pool,
 * and put replaces any pool already stored under that key.
 */
package com.zensarel.game.pandarun.leaderboard;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Pool;

public class PoolMap<T> {

    private final SparseArray<Pool<T>> pools = new SparseArray<>();

    public void put(int key, Pool<T> pool) {
        pools.put(key, pool);
    }

    public T obtain(int key) {
        Pool<T> pool = pools.get(key);
        return pool == null ? null : pool.obtain();
    }

    public void release(int key, T object) {
        Pool<T> pool = pools.get(key);
        if (pool != null) {
            pool.free(object);
        }
    }

    /**
     * Empties each pool's stored free objects but keeps every pool registered under its key.
     */
    public void clearAll() {
        for (int i = 0; i < pools.size(); i++) {
            Pool<T> pool = pools.get(pools.keyAt(i));
            pool.clear();
        }
    }
}
