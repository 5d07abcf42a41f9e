// Stand-in for the 2D engine's scene, written from the project's call sites.
// A child scene takes the touches; the parent keeps being updated and updates the child too.
// Touch goes to the child scene, then the touch areas (with optional action-down binding),
// then the scene touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	protected Scene mParentScene;

	private Scene childScene;
	private boolean childSceneModalTouch;
	private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener sceneTouchListener;
	private boolean bindListenerOnDown;
	private boolean bindAreaOnDown;
	private boolean bindAreaOnMove;
	private boolean frontToBack;
	private final HashMap<Integer, ITouchArea> boundAreas = new HashMap<Integer, ITouchArea>();
	private final HashMap<Integer, Boolean> boundListener = new HashMap<Integer, Boolean>();

	public Scene() {
	}

	/**
	 * The background is dropped in this stub; the engine's scene keeps it and draws it before its
	 * entities each frame.
	 */
	public void setBackground(final Background pBackground) {
	}

	/**
	 * Ignored in this stub; in the engine this switches whether the scene's background is drawn.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	// Child scenes

	public Scene getChildScene() {
		return this.childScene;
	}

	public boolean hasChildScene() {
		return this.childScene != null;
	}

	/**
	 * pModalDraw and pModalUpdate are ignored in this stub. In the engine, modal update skips the
	 * parent's own update while the child is shown, and modal draw skips the parent's drawing.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		this.childScene = pChildScene;
		this.childSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		if (this.childScene != null) {
			this.childScene.mParentScene = null;
			this.childScene = null;
		}
	}

	public void back() {
		if (this.childScene != null) {
			this.clearChildScene();
		}
		if (this.mParentScene != null) {
			final Scene parent = this.mParentScene;
			parent.clearChildScene();
			this.mParentScene = null;
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// This runs even under a modal child scene, unlike the engine, which only calls the
		// child's update in that case.
		super.onManagedUpdate(pSecondsElapsed);
		if (this.childScene != null) {
			this.childScene.onUpdate(pSecondsElapsed);
		}
	}

	// Touch

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.touchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		this.boundAreas.values().remove(pTouchArea);
		return this.touchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.sceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		this.bindListenerOnDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.bindAreaOnDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		this.bindAreaOnMove = pEnabled;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		this.frontToBack = true;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.childScene != null) {
			// A modal child that does not handle the touch makes this stub return true, where the
			// engine's scene returns false without trying its own areas.
			if (this.childScene.onSceneTouchEvent(pSceneTouchEvent) || this.childSceneModalTouch) {
				return true;
			}
		}
		final Integer pointer = pSceneTouchEvent.getPointerID();
		final boolean down = pSceneTouchEvent.isActionDown();
		final boolean ends = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
		if (down) {
			this.boundAreas.remove(pointer);
			this.boundListener.remove(pointer);
		}

		if (Boolean.TRUE.equals(this.boundListener.get(pointer))) {
			if (ends) {
				this.boundListener.remove(pointer);
			}
			return this.sceneTouchListener != null && this.sceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}

		final ITouchArea bound = this.boundAreas.get(pointer);
		if (bound != null) {
			if (ends) {
				this.boundAreas.remove(pointer);
			}
			if (this.touchAreaTouched(bound, pSceneTouchEvent)) {
				return true;
			}
		} else {
			final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(this.touchAreas);
			final int count = areas.size();
			for (int i = 0; i < count; i++) {
				final ITouchArea area = areas.get(this.frontToBack ? count - 1 - i : i);
				if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.touchAreaTouched(area, pSceneTouchEvent)) {
					if ((down && this.bindAreaOnDown) || (pSceneTouchEvent.isActionMove() && this.bindAreaOnMove)) {
						this.boundAreas.put(pointer, area);
					}
					return true;
				}
			}
		}

		if (this.sceneTouchListener != null && this.sceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
			if (down && this.bindListenerOnDown) {
				this.boundListener.put(pointer, Boolean.TRUE);
			}
			return true;
		}
		return false;
	}

	private boolean touchAreaTouched(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
