// Stand-in for the 2D engine's touch event, written from the project's call sites.
// Wraps the Android MotionEvent; x and y are scene coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

	private final float x;
	private final float y;
	private final int action;
	private final int pointerId;
	private final MotionEvent motionEvent;

	/**
	 * Built directly and never recycled, where AndEngine hands out pooled events through
	 * TouchEvent.obtain.
	 */
	public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		this.x = pX;
		this.y = pY;
		this.action = pAction;
		this.pointerId = pPointerID;
		this.motionEvent = pMotionEvent;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public int getAction() {
		return this.action;
	}

	public int getPointerID() {
		return this.pointerId;
	}

	public boolean isActionDown() {
		return this.action == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.action == MotionEvent.ACTION_UP;
	}

	public boolean isActionMove() {
		return this.action == ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return this.action == MotionEvent.ACTION_CANCEL;
	}

	public boolean isActionOutside() {
		return this.action == MotionEvent.ACTION_OUTSIDE;
	}

	public MotionEvent getMotionEvent() {
		return this.motionEvent;
	}
}
