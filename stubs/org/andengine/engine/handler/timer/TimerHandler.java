// Stand-in for the 2D engine's one-shot timer, written from the project's call sites.
// Fires once when its time has passed; reset() (also from inside the callback) re-arms it.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final ITimerCallback callback;
	private float secondsElapsed;
	private boolean fired;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this.timerSeconds = pTimerSeconds;
		this.callback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.fired) {
			return;
		}
		this.secondsElapsed += pSecondsElapsed;
		if (this.secondsElapsed >= this.timerSeconds) {
			this.fired = true;
			this.callback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		this.fired = false;
		this.secondsElapsed = 0;
	}
}
