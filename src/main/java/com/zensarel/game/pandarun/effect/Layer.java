/*
 * Groups an animated front sprite, an optional back sprite and a list of plain sprites so they
 * move, animate and draw as one unit. update plays the front animation and copies its state to the
 * back. draw renders the plain sprites first, then front, then back.
 */
package com.zensarel.game.pandarun.effect;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.animation.AnimationSprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class Layer {
	protected AnimationSprite front;
	protected AnimationSprite back;
	protected Array<Sprite> sprites = new Array<>();
	private boolean enabled;

	public void setFront(AnimationSprite sprite) {
		front = sprite;
	}

	public void setBack(AnimationSprite sprite) {
		back = sprite;
	}

	public Array<Sprite> getSprites() {
		return sprites;
	}

	public AnimationSprite getFront() {
		return front;
	}

	public AnimationSprite getBack() {
		return back;
	}

	/**
	 * The back only follows the event when a front exists.
	 */
	public void forwardEvent(String type, int dir) {
		if (front != null) {
			front.setAnimation(type, dir);
			if (back != null) {
				back.setAnimation(type, dir);
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPosition(float pX, float pY) {
		if (front != null) {
			front.setPosition(pX, pY);
		}
		if (back != null) {
			back.setPosition(pX, pY);
		}
	}

	public void update(float secElapsed) {
		if (front != null) {
			front.onUpdate(secElapsed);
			// Copying the front's animation name and current frame every tick keeps the back in
			// step without its own timing; this is skipped while the front has no current
			// animation.
			if (back != null && front.getCurrentAnimation() != null) {
				back.setAnimation(front.getCurrentAnimation().name,
						front.getCurrentFrame());
			}
		}
	}

	public void draw(GLState pGLState, Camera pCamera) {
		drawWithAlpha(pGLState, pCamera, 1);
	}

	public void drawWithAlpha(GLState pGLState, Camera pCamera, float alpha) {
		if (sprites != null) {
			Sprite s;
			for (int i = 0; i < sprites.size; i++) {
				s = sprites.get(i);
				if (s != null && s.isVisible()) {
					// Blending and alpha are changed only for this draw and then restored, so the
					// layer alpha scales each sprite's own alpha without storing it; 0.5 on a 0.8
					// sprite draws at 0.4. The front and back are drawn without this scaling.
					boolean oldBlending = s.isBlendingEnabled();
					s.setBlendingEnabled(true);
					float oldAlpha = s.getAlpha();
					s.setAlpha(oldAlpha * alpha);
					s.onDraw(pGLState, pCamera);
					s.setAlpha(oldAlpha);
					s.setBlendingEnabled(oldBlending);
				}
			}
			front.onDraw(pGLState, pCamera);
			if (back != null) {
				back.onDraw(pGLState, pCamera);
			}
		}
	}

}
