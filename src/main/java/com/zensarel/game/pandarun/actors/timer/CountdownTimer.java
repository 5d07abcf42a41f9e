/*
 * Counts down a set duration from the time deltas passed to advance. It reports progress falling
 * from 1 to 0 and deactivates itself when the time runs out.
 */
package com.zensarel.game.pandarun.actors.timer;

import com.zensarel.game.pandarun.data.powerup.MagnetData;

public class CountdownTimer extends TimerBase<MagnetData>
{
    private float duration;
    private float elapsed;
    private float limit;

    public CountdownTimer()
    {

    }

    public void setDuration(float duration)
    {
        this.duration = duration;
    }

    public void setLimit(float limit)
    {
        this.limit = limit;
    }

    public float getLimit()
    {
        return limit;
    }

    @Override
    public void setActive(boolean enable)
    {
        super.setActive(enable);
        // Turning the timer on or off both restart the count.
        elapsed = 0.0f;
    }

    /**
     * Updates the time for the timer. Changes the state of the timer.
     */
    public int advance(float time)
    {
        if (isActive())
        {
            elapsed += time;

            // Example: with a duration of 5, progress is 0.6 after 2 seconds.
            this.progress = 1.0f - (elapsed / duration);
            if (elapsed >= duration)
            {
                setActive(false);
                return STATE_DONE;
            }

            return STATE_RUNNING;
        }

        return STATE_IDLE;
    }
}
