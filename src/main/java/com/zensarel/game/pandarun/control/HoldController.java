/*
 * Turns touch events into tap-action numbers for the Panda host: a press sends action 0 once, a
 * large enough rightward or positive-Y move becomes action 3 or 1, and a held press calls dash on
 * each update. handleTouch opens and closes press state, update advances hold time and the move
 * gate, and dispatch drops actions that differ from a locked mode. Tutorial steps can block
 * swipes, and reset supplies the stateManager that beginHold reads.
 */
package com.zensarel.game.pandarun.control;

import android.util.DisplayMetrics;

import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.PandaRun;
import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.scene.Tutorial;

import org.andengine.input.touch.TouchEvent;

public class HoldController {
	private Tutorial stateManager;
	private Panda host;
	private int lockedMode;
	private float lastX, lastY;
	private float swipeLimit;
	private static final int SWIPE_DIVISOR = 8;
	private float moveGate;
	private boolean swipeActive;
	private boolean holding;
	private boolean tapSent;

	public float holdTime;

	public HoldController(PandaRun game, Panda host) {
		this.host = host;
		this.lockedMode = -1;

		DisplayMetrics dm = new DisplayMetrics();
		game.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dpi = dm.densityDpi;

		// Threshold is surfaceHeight * 8 / 768 * dpi / 320, e.g. a 768 high surface at 320 dpi
		// gives 8 and at 160 dpi gives 4.
		swipeLimit = game.getCamera().getSurfaceHeight() * SWIPE_DIVISOR / 768f;
		float ratio = 320f / dpi;
		swipeLimit /= ratio;

		AppLog.info("HoldControl::HoldController() - mSwipeLimit = ", swipeLimit);
	}

	public void setEnabled(boolean enabled) {
	}

	/**
	 * lock to a specific tap action so that mixing doesn't occur. A negative
	 * value unlocks.
	 */
	public void setMode(int mode) {
		lockedMode = mode;
	}

	public void reset() {
		lastX = 0;
		lastY = 0;
		stateManager = Tutorial.getInstance();
	}

	public void update(float dt) {
		if (!host.canUseDoubleJump() || !holding) {
			return;
		}

		// A press stores -0f, which is not below zero but equals zero, so the first update takes
		// the zero branch; beginHold there does nothing since the press already sent its tap.
		if (holdTime < 0) {
			holdTime = 0;
			AppLog.info("HoldControl::onUpdate() - mHoldTime < 0");
		} else {
			if (holdTime == 0) {
				AppLog.info("HoldControl::onUpdate() - mHoldTime = 0");
				this.beginHold();
				host.dash(dt);
			} else {
				AppLog.info("HoldControl::onUpdate() - mHoldTime > 0");
				host.dash(dt);
			}

			holdTime += dt;
			moveGate += dt;
		}
	}

	/**
	 * support tapping, holding, and swiping
	 * 
	 * @return true if event used
	 */
	public boolean handleTouch(TouchEvent pSceneTouchEvent) {
		if (!host.canUseDoubleJump()) {
			// not use double jump. so, we don't support tapping and holding.
			swipeActive = false;
			return false;
		}

		if (pSceneTouchEvent.isActionDown()) {
			tapSent = false;
			swipeActive = false;
			holding = true;
			holdTime = -0f;
			// Positive so the first move after a press is sampled at once.
			moveGate = 0.1f;

			lastY = pSceneTouchEvent.getY();
			lastX = pSceneTouchEvent.getX();

			this.beginHold();
		} else if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionUp()) {
			// Releasing after a swipe leaves swipeActive set, so moves are ignored until the next
			// press.
			if (!swipeActive) {
				// if no swipeing, end hold
				tapSent = false;
				holding = false;
			} else {
				// keep swipeing state until next Down
			}
		} else if (pSceneTouchEvent.isActionMove()) {
			if (swipeActive) {
				// don't send any tap-based moves if a swipe is active
				return true;
			}

			// Moves are sampled at most once per update: moveGate is zeroed here and only grows
			// again in update while holding.
			if (moveGate > 0) {
				moveGate = 0;
				float deltaX = pSceneTouchEvent.getX() - lastX;
				float deltaY = pSceneTouchEvent.getY() - lastY;
				
				lastY = pSceneTouchEvent.getY();
				lastX = pSceneTouchEvent.getX();

				AppLog.info("HoldControl::handleTouchEvent() - dx = ", deltaX, " -- dy = ", deltaY);
				// check for swipe
				if (deltaX > swipeLimit) {
					// swipe right
					swipeActive = true;
					holding = false;
					this.swipeHorizontal();
				}
				// Only positive deltas count as swipes; a move not past the limit in Y re-requests
				// the hold tap, which beginHold ignores after the first.
				if (deltaY > swipeLimit) {
					swipeActive = true;
					holding = false;
					this.swipeVertical();
				} else {
					this.beginHold();
				}
			}
		}

		return true;
	}

	private boolean beginHold() {
		// tapSent limits action 0 to once per press; at tutorial step 0 the first press also shows
		// the tutorial and continues to step 1 via HoldCallback.
		if (!tapSent) {
			tapSent = true;
			if (stateManager.isEnabled()) {
				Tutorial tutorial = Tutorial.getInstance();
				if (!tutorial.isBusy() && tutorial.isStep(new int[] { 0 })) {
					tutorial.showThen(true, new HoldCallback(this, tutorial));
				}
			}
			return dispatch(0);
		}

		return false;
	}

	private boolean swipeVertical() {
		if (Tutorial.getInstance().getActiveStep() < 8) {
			return false;
		}

		return dispatch(1);
	}

	private boolean swipeHorizontal() {
		// Up to step 12, a horizontal swipe is dropped while the tutorial is busy.
		if (Tutorial.getInstance().getActiveStep() <= 12) {
			if (Tutorial.getInstance().isBusy()) {
				return false;
			}
		}

		return dispatch(3);
	}

	/**
	 * route to the proper method, watch for lockedMode
	 * 
	 */
	private boolean dispatch(int pTapAction) {
		// Example: locked to 0, a horizontal swipe (3) returns false; -1 lets every action
		// through.
		if (lockedMode >= 0 && lockedMode != pTapAction) {
			return false;
		}

		host.onTapAction(pTapAction);

		return true;
	}
}
