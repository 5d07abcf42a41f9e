/*
 * Hands out reusable StringBuilders from a lazily created pool, and obtain empties each one;
 * release must follow at least one obtain, because only obtain creates the pool.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.badlogic.gdx.utils.Pool;

public class StringBuilderCache
{
    private static Pool<StringBuilder> builderPool;

    public static StringBuilder obtain()
    {
        if (builderPool == null)
        {
            builderPool = new StringBuilderPool();
        }

        StringBuilder builder = builderPool.obtain();
        builder.setLength(0);
        return builder;
    }

    public static void release(StringBuilder builder)
    {
        builderPool.free(builder);
    }
}
