package com.zensarel.game.pandarun.effect;

import android.annotation.SuppressLint;

import com.zensarel.game.fw.animation.AnimationSprite;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/**
 * Floating text taken from a Layer's front sprite, fading out while drifting left.
 */
public class PopupText {
	private Layer renderer;
	private String text;
	private int fontStyle;
	private float x;
	private float y;
	public float alpha;

	private static final float FADE_TIME = 0.5f;
	private static final float FADE_RATE = 0.8f;

	/**
	 * Shows the text at the position of the renderer's sprite, shifted
	 * vertically by offsetY.
	 * 
	 * @param renderer
	 * @param offsetX
	 *            not used
	 * @param offsetY
	 */
	public void show(Layer renderer, float offsetX, float offsetY) {
		this.renderer = renderer;
		AnimationSprite sprite = renderer.front;
		this.x = sprite.getX();
		this.y = sprite.getY() + offsetY;
		this.alpha = 1f;
		// Text and style come from the sprite's current animation name and frame index at show
		// time.
		this.text = sprite.getCurrentAnimation().name;
		this.fontStyle = sprite.getCurrentFrame();
	}

	/**
	 * Fades the text out and moves it to the left.
	 * 
	 * @param pSecondsElapsed
	 * @param moveUpSpeed
	 * @return true while the text is still visible
	 */
	public boolean update(float pSecondsElapsed, float moveUpSpeed) {
		if (alpha > 0) {
			// alpha drops by 1.6 per second, so full opacity is gone in about 0.625 s.
			alpha -= FADE_RATE * pSecondsElapsed / FADE_TIME;
			x -= moveUpSpeed * pSecondsElapsed;
			return true;
		} else {
			return false;
		}
	}

	public void hide() {
		alpha = 0;
	}

	@SuppressLint("WrongCall")
	public void render(GLState pGL, Camera cam, float baseX, float baseY) {
		if (alpha > 0) {

			pGL.pushModelViewGLMatrix();
			pGL.translateModelViewGLMatrixf(x, y - baseY, 0);
			// The Layer is reused for every popup, so its state is set again before each draw.
			renderer.forwardEvent(text, fontStyle);
			renderer.drawWithAlpha(pGL, cam, alpha);
			pGL.popModelViewGLMatrix();
		}
	}

}
