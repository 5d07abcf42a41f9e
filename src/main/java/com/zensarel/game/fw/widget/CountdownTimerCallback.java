package com.zensarel.game.fw.widget;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class CountdownTimerCallback implements ITimerCallback {

	final CountdownText owner;

	CountdownTimerCallback(CountdownText countdownText) {
		owner = countdownText;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Reset before decrementing keeps the timer firing for the next step; starting at 3 shows
		// 2, 1, 0 and then finishes.
		if (owner.remaining > 0) {
			pTimerHandler.reset();
			owner.remaining = --owner.remaining;
		}

		if (owner.remaining >= 0) {
			owner.showValue(owner.remaining);
		}

		// A start value of 0 or below finishes on the first tick and is clamped to 0.
		if (owner.remaining <= 0) {
			owner.remaining = 0;
			// Removes all update handlers before the listener runs, so a countdown it starts again
			// keeps its timer.
			owner.clearUpdateHandlers();
			if (owner.listener != null) {
				owner.listener.onFinished();
			}
		}
	}
}
