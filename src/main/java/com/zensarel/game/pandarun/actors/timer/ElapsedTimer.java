/*
 * Counts elapsed time toward a duration from per-call deltas and deactivates once progress reaches
 * zero. addElapsed lets callers use up time early.
 */
package com.zensarel.game.pandarun.actors.timer;

import com.zensarel.game.pandarun.data.powerup.ShieldData;

public class ElapsedTimer extends TimerBase<ShieldData>
{
    private float elapsed;
    private float duration;

    public ElapsedTimer()
    {
    }

    public void setDuration(float _duration)
    {
        duration = _duration;
    }

    public float getRemaining()
    {
        // Example: a duration of 10 with 4 elapsed leaves 6. After the timer finishes, setActive
        // resets elapsed, so this returns the full duration.
        return duration - elapsed;
    }

    public void addElapsed(float amount)
    {
        elapsed += amount;
    }

    @Override
    public void setActive(boolean enable)
    {
        super.setActive(enable);
        elapsed = 0.0f;
    }

    public int advance(float time)
    {
        if (isActive())
        {
            elapsed += time;
            progress = 1 - (elapsed / duration);
            if (progress <= 0.0f)
            {
                setActive(false);
                return STATE_DONE;
            }

            return STATE_RUNNING;
        }

        return STATE_IDLE;
    }
}
