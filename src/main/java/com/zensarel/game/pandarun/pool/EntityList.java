/*
 * Index-based access to a pooled group of game entities, with type filtering, clearing and
 * pre-spawning.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.data.ObjectType;

public interface EntityList {
    Array<? extends GameEntity> getAll();
    GameEntity get(int index);
    void set(int index, GameEntity entity);
    boolean accepts(ObjectType type);
    void clear();
    void spawn(int count);
}
