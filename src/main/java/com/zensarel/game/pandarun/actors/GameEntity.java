/*
 * Contract for objects that move through the scrolling scene, built on an AndEngine IEntity. It
 * covers size and speed; the enabled, suspended, active, dead, updatable and removable flags;
 * setup from a spawn Item; a collision Border and category; and callbacks for horizontal scroll
 * and vertical slide. AbstractEntity, SpriteEntity and NullEntity implement it.
 */
package com.zensarel.game.pandarun.actors;

import com.zensarel.game.pandarun.layer.Slot;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.spawn.Item;

import org.andengine.entity.IEntity;

public interface GameEntity extends IEntity
{

    float getSpeed();

    float getHeight();

    float getWidth();

    @Override
    void onUpdate(float fDt);

    void setActive(boolean b);

    boolean isOffScreen(float xProjectedPos);

    boolean isBeyond(float xPos, float xLimit);

    void setEnabled(boolean b);

    void setSuspended(boolean b);

    boolean isEnabled();

    boolean isActive();

    boolean isDead();

    void activate();

    void deactivate();

    boolean isUpdatable();

    boolean isRemovable();

    void setRemovable(boolean b);

    boolean isCollidable();

    void configure(Item item);

    void setUpdatable(boolean b);

    Slot getBehavior();

    void onCollision(AbstractEntity what);

    void onScroll(float dX);

    void onSlide(float dY);

    Border getBounds();

    ObjectType getCategory();

    int getIndex();

}
