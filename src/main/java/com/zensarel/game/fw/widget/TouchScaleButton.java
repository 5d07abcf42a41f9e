/*
 * Sprite button that grows while pressed, then plays a sound and calls its TapListener when
 * released. onAreaTouched runs a small state machine on pressed and touchActive. A down sets both,
 * and a move outside the scaled bounds clears both, cancelling the press. An up with an active
 * press restores the normal scale and fires. The sound is the button's own id if one is set, or
 * else a static default shared by all buttons. Touches arrive only after the button is registered
 * with a scene.
 */
package com.zensarel.game.fw.widget;

import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.AudioManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchScaleButton extends TextureRegionSprite {

	public interface TapListener {
		public void onTap(TouchScaleButton button);
	}

	protected TapListener tapListener;
	protected boolean pressed;
	protected boolean enabled = true;
	protected float normalScale;
	protected float pressedScale;
	protected boolean touchActive;
	private int soundIdOverride;
	/**
	 * Used by every button that has no sound id of its own; set through setDefaultSoundId.
	 */
	private static int defaultSoundId = -1;

	public TouchScaleButton(float x, float y, float width, float height, ITextureRegion texture, VertexBufferObjectManager vbo) {
		super(x, y, width, height, texture, vbo);
		normalScale = 1.0f;
		pressedScale = 1.1f;
		applyNormalScale();
		touchActive = false;
		soundIdOverride = -1;
	}

	public TouchScaleButton(float x, float y, ITextureRegion texture, VertexBufferObjectManager vbo) {
		super(x, y, texture, vbo);
		normalScale = 1.0f;
		pressedScale = 1.1f;
		applyNormalScale();
		touchActive = false;
		soundIdOverride = -1;
	}

	public TouchScaleButton(float x, float y, ITextureRegion texture, float normalScale, float pressedScale, VertexBufferObjectManager vbo) {
		super(x, y, texture, vbo);
		// Non-positive scales fall back to 1.0 for normal and 1.1 for pressed.
		if (normalScale > 0.0f) {
			this.normalScale = normalScale;
		} else {
			this.normalScale = 1.0f;
		}
		if (pressedScale > 0.0f) {
			this.pressedScale = pressedScale;
		} else {
			this.pressedScale = 1.1f;
		}
		applyNormalScale();
		touchActive = false;
		soundIdOverride = -1;
	}

	public void setTapListener(TapListener listener) {
		tapListener = listener;
	}

	public void setEnabled(boolean empty) {
		enabled = empty;
	}

	public TapListener getTapListener() {
		return tapListener;
	}

	public void setSoundId(int id) {
		soundIdOverride = id;
	}

	/**
	 * The new scales take effect at the next touch that changes the scale, not immediately.
	 */
	public void setScales(float normal, float pressed) {
		normalScale = normal;
		pressedScale = pressed;
	}

	public static void setDefaultSoundId(int id) {
		defaultSoundId = id;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float x, float y) {
		// Returning false lets the touch pass to other touch areas.
		if (!isVisible() || !enabled) {
			return false;
		}
		if (event.isActionDown()) {
			applyPressedScale();
			pressed = true;
			touchActive = true;
		} else if (event.isActionUp()) {
			// An up whose down was not on this button, or whose press a move already cancelled, is
			// refused.
			if (!touchActive) {
				return false;
			}
			applyNormalScale();
			if (pressed) {
				touchActive = false;
				// The sound plays even when no listener is set.
				if (soundIdOverride >= 0) {
					AudioManager.playSound(soundIdOverride);
				} else {
					AudioManager.playSound(defaultSoundId);
				}
				if (tapListener == null) {
					return false;
				}
				tapListener.onTap(this);
			}
		} else if (event.isActionMove()) {
			if (!touchActive) {
				return false;
			}
			// Local coordinates are compared against the scaled size. Example: a 100-wide texture
			// at pressed scale 1.1 accepts local x from 0 to 110.
			if (isOutsideBounds(x, y)) {
				applyNormalScale();
				pressed = false;
				touchActive = false;
			} else {
				applyPressedScale();
				pressed = true;
			}
		}
		return true;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		// Dithering is switched on before every draw of this sprite.
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}

	protected boolean isOutsideBounds(float x, float y) {
		return x < 0.0f || x > getWidthScaled() || y < 0.0f || y > getHeightScaled();
	}

	protected void applyPressedScale() {
		setScale(pressedScale);
	}

	protected void applyNormalScale() {
		setScale(normalScale);
	}

	public void attachTo(IEntity parent) {
		parent.attachChild(this);
	}

	public void registerWithScene(Scene scene) {
		scene.registerTouchArea(this);
	}

	public void unregisterFromScene(Scene scene) {
		scene.unregisterTouchArea(this);
	}

	public void attachAndRegister(IEntity parent, Scene scene) {
		attachTo(parent);
		registerWithScene(scene);
	}

	public boolean isEnabled() {
		return enabled;
	}
}
