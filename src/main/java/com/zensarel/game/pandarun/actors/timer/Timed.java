/*
 * Declares the timer state codes that advance returns, plus an active flag.
 */
package com.zensarel.game.pandarun.actors.timer;

public interface Timed
{
    int STATE_NONE = 0;
    int STATE_DONE = 1;
    int STATE_IDLE = 3;
    int STATE_RUNNING = 4;

    void setActive(boolean enable);

    boolean isActive();
}
