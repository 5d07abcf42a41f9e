/*
 * Restricts drawing of this entity and its children to a rectangle using the OpenGL scissor test.
 * The clip rectangle is stored as integer offsets from the entity's own origin, in camera units.
 * It is converted to surface pixels on every draw, so moving the entity moves the clip with it.
 * onManagedDraw saves the current scissor box and scissor-test state, draws the children under the
 * new box, then restores both. As a result, a clip nested inside another leaves the outer clip in
 * force afterwards.
 */
package com.zensarel.game.fw.widget;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

public class ClipEntity extends Entity {
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;
	private boolean clipEnabled = true;
	/**
	 * Holds the scissor box read back on each draw; the same array is reused rather than allocated
	 * per frame.
	 */
	private final int[] previousScissorBox = new int[4];

	public ClipEntity(int x, int y, int width, int height) {
		setClipBounds(x, y, width, height);
	}

	/**
	 * Fractional values are truncated toward zero by the int casts.
	 */
	public void setClipBounds(float x, float y, float width, float height) {
		this.clipX = (int) x;
		this.clipY = (int) y;
		this.clipWidth = (int) width;
		this.clipHeight = (int) height;
	}

	public void setClipHeight(int clipHeight) {
		this.clipHeight = clipHeight;
	}

	public void setClipWidth(int clipWidth) {
		this.clipWidth = clipWidth;
	}

	public void setClipX(int clipX) {
		this.clipX = clipX;
	}

	public void setClipEnabled(boolean enabled) {
		this.clipEnabled = enabled;
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		if (clipEnabled) {
			// Returns whether the test was already on, so the same state can be restored after the
			// children are drawn.
			boolean scissorTestedPreviously = pGLState.enableScissorTest();
			GLES20.glGetIntegerv(GLES20.GL_SCISSOR_BOX, previousScissorBox, 0);

			float[] coords = this.convertLocalToSceneCoordinates(0, 0);

			float stretchX = pCamera.getSurfaceWidth() / pCamera.getWidth();
			float stretchY = pCamera.getSurfaceHeight() / pCamera.getHeight();

			// GL scissor y counts up from the bottom of the surface, so the top-down scene y is
			// flipped. Example: an 800x480 camera on a 1600x960 surface gives a stretch of 2. With
			// the entity at scene (100, 50) and clip (0, 0, 200, 100), the box is x 200, y
			// (480-50-100)*2 = 660, size 400x200.
			GLES20.glScissor((int) ((coords[0] + clipX) * stretchX), (int) ((pCamera.getHeight() - coords[1] - clipY - clipHeight) * stretchY),
					(int) (clipWidth * stretchX), (int) (clipHeight * stretchY));
			super.onManagedDraw(pGLState, pCamera);

			GLES20.glScissor(previousScissorBox[0], previousScissorBox[1], previousScissorBox[2], previousScissorBox[3]);
			pGLState.setScissorTestEnabled(scissorTestedPreviously);
		} else {
			super.onManagedDraw(pGLState, pCamera);
		}
	}
}
