package com.zensarel.game.pandarun.background;

import android.opengl.GLES20;

import com.zensarel.game.pandarun.actors.SpriteEntity;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.spawn.Item;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/**
 * Ground sprite that tiles its texture horizontally and scrolls it with the
 * game's scroll speed.
 */
public class ScrollingGround extends SpriteEntity {

	/**
	 * Static, so every ScrollingGround shares one speed, and onManagedUpdate overwrites it each
	 * frame.
	 */
	private static float scrollSpeed = 0f;
	private boolean paused;

	// Original base width before scrolling
	private float baseWidth;
	// Current horizontal scroll offset
	private float scrollX;

	/**
	 * Create a ScrollingGround with the cache's default texture.
	 */
	public ScrollingGround() {
		super(TextureRegionCache.getInstance().getBushSprite());
	}

	public ScrollingGround setPaused(boolean paused) {
		this.paused = paused;
		// Paused grounds are visible and unpaused ones are hidden, the reverse of what the name
		// suggests.
		if (this.paused) {
			setVisible(true);
		} else {
			setVisible(false);
		}
		return this;
	}

	public void setBaseWidth(float baseWidth) {
		this.baseWidth = baseWidth;
	}

	public void setScrollSpeed(float scrollSpeed) {
		ScrollingGround.scrollSpeed = scrollSpeed;
	}

	private float getTextureWidth() {
		return getTextureRegion() != null ? getTextureRegion().getWidth() : super.getWidth();
	}

	/**
	 * Configure this ground from a spawn item, clear the paused flag, reset
	 * the scroll offset and hide it.
	 *
	 * @param item the spawn item
	 */
	@Override
	public void configure(Item item) {
		super.configure(item);
		// Width from the object data multiplied by the item's value
		this.mWidth = ObjectData.findById(getIndex()).getWidth() * item.getHeight();
		paused = false;
		this.reset();
		this.setBaseWidth(getWidth());
		setVisible(false);
	}

	/**
	 * Ignored while paused.
	 */
	@Override
	public void setX(float x) {
		// While paused the position is frozen, so the owner's movement updates are ignored.
		if (!paused) {
			super.setX(x);
		}
	}

	/**
	 * Ignored while paused.
	 */
	@Override
	public void setY(float y) {
		if (!paused) {
			super.setY(y);
		}
	}

	/**
	 * Ignored while paused.
	 */
	@Override
	public void setPosition(float x, float y) {
		if (!paused) {
			super.setPosition(x, y);
		}
	}

	/**
	 * Internal frame update: advance scroll offset and wrap around. Called
	 * automatically each frame.
	 *
	 * @param dt delta time in seconds since last frame
	 */
	@Override
	protected void onManagedUpdate(float dt) {
		// Always call parent
		super.onManagedUpdate(dt);
		// The ground moves 25 units per second faster than the game scroll, in the negative
		// direction.
		ScrollingGround.scrollSpeed = -GameScene.scrollSpeed - 25;
		// Advance offset
		scrollX += scrollSpeed * dt;
		// Wrap after moving one texture width
		if (scrollX <= -getTextureWidth()) {
			// One wrap per frame, so the ground must move less than one tile width per frame.
			scrollX += getTextureWidth();
		}
	}

	/**
	 * Internal draw routine: tile the texture horizontally.
	 *
	 * @param gl     current OpenGL state
	 * @param camera the scene camera for clipping
	 */
	@Override
	protected void onManagedDraw(GLState gl, Camera camera) {
		// Prepare transform
		gl.pushModelViewGLMatrix();
		// Bind the texture atlas once
		getTextureRegion().getTexture().bind(gl);

		// Start from the scroll offset
		float startX = scrollX;
		float tileW = getTextureWidth();
		// scaleY is never used in drawing.
		float scaleY = baseWidth;
		float rightEdge = camera.getWidth() * LayerGroup.DEFAULT_SCALE;

		// Move to starting position
		gl.translateModelViewGLMatrixf(startX, getY(), 0);

		// Tile until beyond right edge
		while (true) {
			// Only draw if not completely offscreen left
			if (scrollX >= -tileW) {
				// Draw the VBO
				drawTile(gl, camera);
				// Advance to next tile position
				gl.translateModelViewGLMatrixf(tileW, 0, 0);
			}
			startX += tileW;
			// Stops once the next tile would start past the camera width. With
			// LayerGroup.DEFAULT_SCALE at 1, rightEdge is just the camera width.
			if (startX > rightEdge) {
				break;
			}
		}

		// Restore matrix state
		gl.popModelViewGLMatrix();
	}

	/**
	 * Resets the scroll offset.
	 */
	@Override
	public void reset() {
		// Always call parent
		super.reset();
		// Initialize scroll offset
		scrollX = 0;
	}

	/**
	 * Helper: draw one tile via the VBO with correct shader bindings.
	 *
	 * @param gl     current OpenGL state
	 * @param camera the scene camera (unused)
	 */
	private void drawTile(GLState gl, Camera camera) {
		// Bind the VBO and shader
		getVertexBufferObject().bind(gl, getShaderProgram());
		// Draw two triangles (one quad)
		getVertexBufferObject().draw(GLES20.GL_TRIANGLE_STRIP, 4);
		// Unbind to restore state
		getVertexBufferObject().unbind(gl, getShaderProgram());
	}
}
