/*
 * Shows an integer that counts down to zero, one step per interval. start registers a TimerHandler
 * whose CountdownTimerCallback decrements the package-visible remaining field and redraws it. When
 * remaining reaches zero, the callback clears the handlers and calls the listener. Example:
 * start(3, 1f, l) shows 3, then 2, 1 and 0 one second apart, with onFinished after the third tick;
 * start(0, ...) shows 0 and finishes after one interval.
 */
package com.zensarel.game.fw.widget;

import com.zensarel.game.fw.activity.RGame;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CountdownText extends Text {
	int remaining;
	CountdownListener listener;
	private int startValue;
	private float interval;

	public CountdownText(IFont pFont, int pCharactersMaximum, VertexBufferObjectManager pTextVertexBufferObjectManager) {
		super(0, 0, pFont, "", pCharactersMaximum, pTextVertexBufferObjectManager);
	}

	public int getRemaining() {
		return remaining;
	}

	public boolean isRunning() {
		return getRemaining() > 0;
	}

	/**
	 * Exceptions thrown by setText are caught and ignored, so a tick does not throw from here.
	 */
	final void showValue(int value) {
		try {
			setText(String.valueOf(value));
		} catch (Exception e) {
		}
	}

	public void start(final int seconds, final float interval, final CountdownListener listener) {
		startValue = seconds;
		remaining = startValue;
		this.interval = interval;
		this.listener = listener;
		showValue(this.remaining);
		// Removes every update handler on this text, not only the countdown's, so calling start
		// again does not stack two timers.
		this.clearUpdateHandlers();
		this.registerUpdateHandler(new TimerHandler(interval, new CountdownTimerCallback(this)));
	}

	/**
	 * Has no effect once the countdown has finished or been stopped.
	 */
	public void restart() {
		if (isRunning()) {
			remaining = startValue;
			start(remaining, interval, listener);
		}
	}

	/**
	 * The listener is not called.
	 */
	public void stop() {
		remaining = 0;
		this.clearUpdateHandlers();
	}

	public static CountdownText create(IFont font, int maxCharacters, IEntity parent) {
		CountdownText text = new CountdownText(font, maxCharacters, RGame.vbo);
		if (parent != null) {
			parent.attachChild(text);
		}
		return text;
	}

	public interface CountdownListener {
		public void onFinished();
	}
}
