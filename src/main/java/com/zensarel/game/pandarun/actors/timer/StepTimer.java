/*
 * Adds up deltas toward a total and holds a stage value that callers manage, with MODE_START and
 * MODE_END defined as values for it. Unlike the other timers, finishing does not deactivate it.
 */
package com.zensarel.game.pandarun.actors.timer;

import com.zensarel.game.pandarun.data.powerup.EnrageData;

public class StepTimer extends TimerBase<EnrageData>
{
    public static final int MODE_START = 0;
    public static final int MODE_END = 1;

    private float total;
    private float elapsed;
    private int stage;

    public void setTotal(float total)
    {
        this.total = total;
    }

    public int getStage()
    {
        return stage;
    }

    public void setStage(int stage)
    {
        this.stage = stage;
    }

    public float getElapsed()
    {
        return elapsed;
    }

    public float getRemaining()
    {
        return total - elapsed;
    }

    @Override
    public void setActive(boolean enable)
    {
        super.setActive(enable);
        elapsed = 0;
        // Progress starts full on activation and empty when the timer is turned off.
        progress = enable ? 1 : 0;
    }

    public int advance(float time)
    {
        // Zeroing progress first means an inactive timer reports no progress.
        progress = 0.0f;
        if (isActive())
        {
            this.elapsed += time;
            this.progress = 1.0f - (elapsed / total);
            if (progress <= 0.0f)
            {
                // The timer stays active, so each later call returns STATE_DONE until the caller
                // turns it off. Example: a total of 8 after 6 gives progress 0.25.
                return STATE_DONE;
            }

            return STATE_RUNNING;
        }

        return STATE_IDLE;
    }
}
