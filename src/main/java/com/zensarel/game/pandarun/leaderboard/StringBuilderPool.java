/*
 * Pool that creates new StringBuilders through createBuilder, which a subclass can override to
 * change how builders are made.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.badlogic.gdx.utils.Pool;

class StringBuilderPool extends Pool<StringBuilder>
{
    @Override
    protected StringBuilder newObject()
    {
        return createBuilder();
    }

    protected StringBuilder createBuilder()
    {
        return new StringBuilder();
    }
}
