/*
 * Times a duration against absolute time values rather than deltas. It takes the first time seen
 * after activation as its start.
 */
package com.zensarel.game.pandarun.actors.timer;

import com.zensarel.game.pandarun.data.consumable.HeadStart;

public class RangeTimer extends TimerBase<HeadStart>
{
    private float startTime;
    private float duration;

    private float getDuration()
    {
        return duration;
    }

    public void setDuration(float duration)
    {
        this.duration = duration;
    }

    @Override
    public void setActive(boolean enable)
    {
        super.setActive(enable);
        // A value of -1 marks that no start time has been recorded yet.
        startTime = -1;
    }

    public int advance(float time)
    {
        if (isActive())
        {
            if (startTime < 0)
            {
                startTime = time;
            }

            // Example: with a duration of 3 and a start at 10, a call at 12 gives progress of
            // about 0.33; a call at 13 finishes and deactivates the timer.
            this.progress = 1.0f - ((time - startTime) / getDuration());

            if ((time - startTime) >= getDuration())
            {
                setActive(false);
                return STATE_DONE;
            }

            return STATE_RUNNING;
        }

        return STATE_IDLE;
    }
}
