/*
 * Holds the active flag and progress value shared by the timers; subclasses compute progress in
 * their advance methods.
 */
package com.zensarel.game.pandarun.actors.timer;

import com.zensarel.game.pandarun.data.StatefulEntity;

public abstract class TimerBase<T extends StatefulEntity> implements Timed
{
    protected boolean active;
    protected float progress;

    public float getProgress()
    {
        // Clamps progress to the range 0 to 1 and stores the clamped value back.
        if (progress < 0)
        {
            progress = 0;
        }

        if (progress > 1)
        {
            progress = 1;
        }

        return progress;
    }

    @Override
    public void setActive(boolean enable)
    {
        active = enable;
    }

    @Override
    public boolean isActive()
    {
        return active;
    }

    public void reset()
    {
        // Goes through setActive, so subclass overrides also reset their counters.
        setActive(false);
    }
}
