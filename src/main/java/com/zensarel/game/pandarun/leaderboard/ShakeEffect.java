/*
 * Shakes one scene entity by moving it to random offsets around a rest position for a set
 * duration, then putting it back. getInstance creates a single instance lazily; reset replaces it
 * with a fresh one that has no target. Callers attach the entity, call start, and then call update
 * every frame.
 */
package com.zensarel.game.pandarun.leaderboard;

import org.andengine.entity.IEntity;

public class ShakeEffect
{
    private static ShakeEffect instance;

    private IEntity target;

    private float originX, originY;

    private boolean active;

    private float duration;
    private float amplitude;

    private float elapsed;

    public static ShakeEffect reset()
    {
        instance = new ShakeEffect();
        return instance;
    }

    public static ShakeEffect getInstance()
    {
        return instance != null ? instance : reset();
    }

    public void setTarget(IEntity entity)
    {
        this.target = entity;
    }

    public IEntity getTarget()
    {
        return target;
    }

    public void attach(IEntity entity, float originX, float originY)
    {
        this.target = entity;
        this.originX = originX;
        this.originY = originY;
    }

    public void start()
    {
        start(0.5f, 1f);
    }

    public void start(float duration, float amplitude)
    {
        // Without a target, start does nothing; duration is measured in the same unit as the dt
        // passed to update.
        if (target != null)
        {
            this.active = true;

            this.duration = duration;
            this.amplitude = amplitude;

            this.elapsed = 0f;
        }
    }

    public void stop()
    {
        this.active = false;
    }

    public boolean isActive()
    {
        return active;
    }

    public void update(float dt)
    {
        if (!active || target == null)
        {
            return;
        }

        elapsed += dt;

        if (elapsed > duration)
        {
            active = false;
            elapsed = 0f;

            // Snaps back to the origin given to attach; if only setTarget was used, the origin
            // keeps its previous value, which is 0,0 on a new instance.
            target.setPosition(originX, originY);
        }
        else
        {
            // Each axis gets its own random sign and a random size below amplitude, so with
            // amplitude 1 the entity stays within one unit of the origin on each side.
            int durPlus = Math.random() < 0.5 ? -1 : 1;
            int ampPlus = Math.random() < 0.5 ? -1 : 1;

            target.setPosition((float) (originX + Math.random() * amplitude * durPlus),
                    (float) (originY + Math.random() * amplitude * ampPlus));
        }
    }
}
