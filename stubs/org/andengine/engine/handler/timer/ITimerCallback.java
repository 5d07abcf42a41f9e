// Stand-in for the 2D engine's timer callback, written from the project's call sites.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
