/*
 * Base for objects that move through the scrolling scene. It keeps speed, size, a lazily built
 * collision Border and the lifecycle flags that GameEntity exposes: enabled, suspended, active,
 * removable, updatable and dead. configure sets up an entity for reuse: it reads the ObjectData by
 * id, scales width and bounds, places the entity below the camera's bottom edge, and rebinds the
 * Slot behavior only when the data id changes. activate and deactivate change enabled, updatable
 * and dead together, while suspended hides enabled without changing it. Subclasses supply
 * getBehavior and override the empty hooks.
 */
package com.zensarel.game.pandarun.actors;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.spawn.Item;

import org.andengine.entity.Entity;

public abstract class AbstractEntity extends Entity implements GameEntity
{
    /**
     * Stays -1 until configure assigns an ObjectData id; getIndex returns it unchanged.
     */
    protected int index = -1;

    protected float speed, width, height;

    protected boolean active, removable, suspended;

    protected ObjectType category = ObjectType.NONE;

    protected boolean updatable = true;

    private Border bounds;

    private boolean enabled, dead;

    {
        // Runs before any constructor body, so every instance starts enabled; the call is virtual,
        // so a subclass override of setEnabled also runs here.
        setEnabled(true);
    }

    public AbstractEntity()
    {
    }

    public void setSpeed(float speed)
    {
        this.speed = speed;
    }

    @Override
    public Border getBounds()
    {
        // Created on first use; every call then moves the bounds to the entity's current position,
        // so callers get bounds for where it is now.
        if (bounds == null)
            bounds = new Border();
        bounds.updateRealPosition(this);
        return bounds;
    }

    @Override
    public void setUpdatable(boolean enabled)
    {
        updatable = enabled;
    }

    public Object getPayload()
    {
        // OVERRIDE
        return null;
    }

    public void onReset()
    {
        // OVERRIDE
    }

    public void moveX(final float pX)
    {
        // A zero delta skips the setter, so no position update is made.
        if (pX != 0)
            setX(this.mX + pX);
    }

    public void moveY(final float pY)
    {
        if (pY != 0)
            setY(this.mY + pY);
    }

    @Override
    public void setEnabled(boolean b)
    {
        enabled = b;
    }

    @Override
    public boolean isEnabled()
    {
        // Suspension takes priority over the enabled flag without clearing it, so ending the
        // suspension restores the earlier enabled state.
        if (suspended)
            return false;
        return enabled;
    }

    @Override
    public void setSuspended(boolean b)
    {
        suspended = b;
    }

    @Override
    public int getIndex()
    {
        return index;
    }

    @Override
    public void configure(Item item)
    {
        // The item's amount field carries the ObjectData id, and the lookups below depend on it
        // matching an entry.
        index = item.getAmount();
        ObjectData data = ObjectData.findById(getIndex());
        // Width scales by the item's height field: data width 40 and item height 3 give 120, and
        // the bounds width below scales the same way, while height stays unscaled.
        width = data.getWidth() * item.getHeight();
        height = data.getHeight();

        // Starts the entity item.getWidth() past the camera's bottom edge: a camera height of 480
        // and item width 20 give y = 500.
        setY(RGame.CAMERA_HEIGHT + item.getWidth());

        category = ObjectType.fromCode(item.getType());

        getBounds().set(data.getBoundsX(), data.getBoundsY(), data.getBoundsWidth() * item.getHeight(), data.getBoundsHeight());

        // The behavior is rebound only when it holds a different data id, so an entity reused for
        // the same object keeps its attached tile and entity.
        if (getBehavior() != null && getBehavior().getIndex() != data.getId())
        {
            getBehavior().setIndex(data.getId());
            getBehavior().attachTile(data);
            getBehavior().attachEntity(this);
        }

        // Clears any suspension so isEnabled again follows the enabled flag.
        suspended = false;
    }

    @Override
    public ObjectType getCategory()
    {
        return category;
    }

    @Override
    public void activate()
    {
        setEnabled(true);
        setUpdatable(true);
        dead = false;
    }

    @Override
    public float getX()
    {
        return this.mX;
    }

    @Override
    public float getY()
    {
        return this.mY;
    }

    @Override
    public float getSpeed()
    {
        return speed;
    }

    @Override
    public float getWidth()
    {
        return width;
    }

    @Override
    public float getHeight()
    {
        return height;
    }

    @Override
    public void deactivate()
    {
        setEnabled(false);
        setUpdatable(false);
        dead = true;
    }

    @Override
    public void onCollision(AbstractEntity what)
    {
    }

    @Override
    public void setActive(boolean b)
    {
        active = b;
    }

    @Override
    public boolean isActive()
    {
        return active;
    }

    @Override
    public boolean isDead()
    {
        return dead;
    }

    @Override
    public boolean isUpdatable()
    {
        return updatable;
    }

    @Override
    public void setRemovable(boolean b)
    {
        removable = b;
    }

    @Override
    public boolean isRemovable()
    {
        return removable;
    }

    @Override
    public boolean isCollidable()
    {
        // OVERRIDE
        return false;
    }

    @Override
    public boolean isOffScreen(float xProjectedPos)
    {
        // True once the projected x is a full width left of zero: with width 50, x = -50 is off
        // screen and x = -49 is not.
        return xProjectedPos <= -getWidth();
    }

    @Override
    public boolean isBeyond(float xPos, float xLimit)
    {
        return xPos > xLimit;
    }

    @Override
    public void onScroll(float dX)
    {
        // OVERRIDE
    }

    @Override
    public void onSlide(float dY)
    {
        // OVERRIDE
    }

}
