package com.zensarel.game.pandarun.background;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.pandarun.effect.BaseSprite;
import com.zensarel.game.pandarun.effect.SpriteConfig;
import com.zensarel.game.pandarun.pool.FragmentPool;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.util.GLState;

/**
 * A single scrolling layer that either draws fixed segments or spawns items
 * at random (sparse mode), with independent scroll speed and vertical
 * parallax factor.
 */
public class ScrollLayer {

	// Internal mode constants
	private static final int MODE_LOOP = 1; // segments stop once their end reaches the right screen edge
	/**
	 * MODE_LOOP is 1; other values except 2, such as 0 in the data, are treated as wrapping
	 * segment layers.
	 */
	private static final int MODE_SPARSE = 2; // random spawning of items

	/**
	 * Represents a single segment of the layer with fixed offset and texture.
	 */
	class Segment {
		float offset; // horizontal offset relative to layer start
		float yOffset; // vertical offset for this segment
		SpriteConfig texture; // reference to shared texture and sprite
								// config
	}

	// Data storage
	private Array<Segment> segments = new Array<Segment>(); // predefined
															// segments
	private Array<BaseSprite> spawned = new Array<BaseSprite>(); // currently
																	// active
																	// sparse
																	// items
	private Array<Integer> candidates = new Array<Integer>(); // temp list for
																// random
																// selection
	private int[] recentIndices = new int[2]; // prevent repeating the same
												// item
	private float speed = 1f; // scroll speed multiplier
	private float parallax = 1f; // vertical parallax factor
	private int mode; // layer mode
	private float offset; // current scroll offset for segment modes
	private float segmentSpan; // right end of the last segment
	private float nextSpawnX; // next x position for spawning in sparse mode
	private float minGap; // minimum horizontal gap between spawns (sparse)
	private float maxGap; // maximum horizontal gap between spawns (sparse)

	/**
	 * Loads this layer's configuration from one row of layer data:
	 * [speed, parallax, groupFlag, mode, ...]. For sparse mode the rest is
	 * [minGap, maxGap, texIndex, yOffset, ...]; otherwise it is
	 * [texIndex, xOffset, yOffset, ...].
	 *
	 * @return true if the group flag is 0
	 */
	public boolean load(float[] data, Array<SpriteConfig> textures) {
		// Despite its name this holds whether the group flag is 0, not whether the mode is
		// MODE_LOOP.
		boolean isLoop = false;
		// clear previous state
		clearRecent();
		segments.clear();
		speed = data[0];
		parallax = data[1];
		if (data[2] == 0) {
			isLoop = true;
		}

		mode = (int) data[3];
		if (mode == MODE_SPARSE) {
			// Sparse mode: read min/max gap, then list of textures
			minGap = data[4];
			maxGap = data[5];
			// Stride 2: each entry is a texture index and a y offset, and the y offset is halved.
			// For example -650 becomes -325.
			for (int i = 6; i < data.length; i += 2) {
				int texIndex = (int) data[i];
				float y = data[i + 1];
				Segment seg = new Segment();
				seg.offset = 0;
				seg.yOffset = y * 0.5f;
				seg.texture = textures.get(texIndex);
				segments.add(seg);
			}
			// start spawning at the right screen edge
			nextSpawnX = RGame.CAMERA_WIDTH;
			// Sparse layers use no span, so the wrap in draw has no effect on them.
			segmentSpan = 0;
		} else {
			// Other modes: read triplets of texIndex, xOffset, yOffset
			for (int i = 4; i < data.length; i += 3) {
				int texIndex = (int) data[i];
				float xOff = data[i + 1];
				float y = data[i + 2];
				Segment seg = new Segment();
				// Offsets are halved. For example, x 895 gives 447.5, and a 400-wide texture gives
				// a span of 847.5.
				seg.offset = xOff * 0.5f;
				seg.yOffset = y * 0.5f;
				seg.texture = textures.get(texIndex);
				segments.add(seg);
				// track total width for wrap-around
				segmentSpan = seg.offset + seg.texture.getTextureRegion().getWidth();
			}
			segmentSpan *= 1f;
		}
		return isLoop;
	}

	/**
	 * Clears the recent spawn history and the scroll offset.
	 */
	public void clearRecent() {
		for (int i = 0; i < recentIndices.length; i++) {
			recentIndices[i] = -1;
		}
		// Resetting the offset here also rewinds segment layers on reset, not only the sparse
		// history.
		offset = 0;
	}

	/**
	 * Updates offsets and handles spawning/despawning logic.
	 * 
	 * @param deltaTime elapsed time since last frame
	 */
	public void update(float deltaTime) {
		float step = speed * deltaTime;
		offset -= step;

		if (mode == MODE_SPARSE) {
			// move the next spawn point
			nextSpawnX -= step;
			// spawn once the spawn point reaches the right screen edge
			if (nextSpawnX <= RGame.CAMERA_WIDTH) {
				candidates.clear();
				// gather segment indices not used recently
				for (int i = 0; i < segments.size; i++) {
					boolean allowed = true;
					for (int j = 0; j < recentIndices.length; j++) {
						if (i == recentIndices[j]) {
							allowed = false;
							break;
						}
					}
					if (allowed) {
						candidates.add(i);
					}
				}
				// The sprite is taken from the pool and must be released to it when it leaves the
				// screen.
				BaseSprite s = FragmentPool.getInstance().obtain();
				// pick one at random (fallback to 0 if none)
				int idx = 0;
				if (candidates.size > 0) {
					// Since two recent indices are excluded, a layer with three items never
					// repeats within three spawns; with one item idx falls back to 0.
					idx = candidates.get(MathUtils.random(candidates.size - 1));
				}
				Segment seg = segments.get(idx);

				// Configure and position new spawn
				s.configure(seg.texture);
				s.setScaleCenter(0, 0);
				s.setScale(LayerGroup.DEFAULT_SCALE);
				// place at the spawn point
				s.setPosition(nextSpawnX, RGame.CAMERA_HEIGHT + seg.yOffset * LayerGroup.DEFAULT_SCALE);
				s.setBlendingEnabled(false);

				spawned.add(s);
				// compute next spawn position with a random gap
				nextSpawnX += s.getWidth() + MathUtils.random(minGap, maxGap);
				// update history
				for (int i = 0; i < recentIndices.length - 1; i++) {
					// This is a shift register: the oldest index drops out and the new one is
					// added at the end.
					recentIndices[i] = recentIndices[i + 1];
				}
				recentIndices[recentIndices.length - 1] = idx;
			}
			// move existing sparse spawns leftwards
			for (int i = spawned.size - 1; i >= 0; i--) {
				BaseSprite s = spawned.get(i);
				s.setX(s.getX() - step);
				// despawn when fully off-screen
				if (s.getX() <= -s.getWidthScaled()) {
					FragmentPool.getInstance().release(s);
					spawned.removeValue(s, true);
				}
			}
		}
	}

	/**
	 * Draws this layer relative to camera, accounting for vertical parallax.
	 * 
	 * @param gl OpenGL state for matrix transformations
	 * @param camera the game camera
	 * @param scale scale factor for both axes
	 */
	public void draw(GLState gl, Camera camera, float scale) {
		gl.pushModelViewGLMatrix();

		// MODE_LOOP keeps the segment end at the right screen edge, other
		// modes wrap around
		if (mode == MODE_LOOP) {
			// This clamps the offset so the end of the last segment never scrolls left past the
			// right edge, and the layer stops moving.
			if (offset + segmentSpan * scale < camera.getWidth()) {
				offset = camera.getWidth() - segmentSpan * scale;
			}
		} else if (offset <= -segmentSpan * scale) {
			offset += segmentSpan * scale;
		}

		// compute vertical shift based on camera bottom and parallax
		float camBottom = camera.getCenterY() - camera.getHeight() * 0.5f;

		if (mode == MODE_SPARSE) {
			// draw all active sparse spawns in reverse order
			for (int i = spawned.size - 1; i >= 0; i--) {
				BaseSprite s = spawned.get(i);
				if (s.getX() <= camera.getWidth()) {
					float origY = s.getY();
					// The parallax shift is applied only for the draw and then undone, so update
					// keeps moving the sprite from its base y.
					s.setY(origY + parallax * camBottom);
					s.onDraw(gl, camera);
					s.setY(origY);
				}
			}
		} else {
			// draw segments: repeat until the last tile reaches the camera width
			float curX = offset;
			gl.scaleModelViewGLMatrixf(scale, scale, 0);
			float tileX = 0;
			// Whole blocks of segments are repeated every segmentSpan; if the span were 0 or less
			// for a non-sparse layer this loop would never end.
			while (tileX < camera.getWidth()) {
				for (int i = 0; i < segments.size; i++) {
					Segment seg = segments.get(i);
					// position each tile horizontally
					tileX = curX + seg.offset * scale;
					// only draw if within view bounds
					if (tileX + seg.texture.getTextureRegion().getWidth() * scale >= 0 && tileX < camera.getWidth()) {
						// The matrix is already scaled, so positions are divided by scale to
						// convert back to screen units.
						drawSegment(tileX / scale,
								(seg.yOffset * scale + RGame.CAMERA_HEIGHT + parallax * camBottom) / scale, seg.texture,
								gl, scale);
					}
				}
				// advance to the next block of tiles
				curX += segmentSpan * scale;
			}
		}
		gl.popModelViewGLMatrix();
	}

	/**
	 * Helper to draw a single segment texture at the given position.
	 * 
	 * @param x horizontal position
	 * @param y vertical position
	 * @param tex texture config for this segment
	 * @param gl OpenGL state
	 * @param scale scale factor (unused)
	 */
	public void drawSegment(float x, float y, SpriteConfig tex, GLState gl, float scale) {
		// apply translation to position tile
		gl.translateModelViewGLMatrixf(x, y, 0);

		// The texture is bound before the buffer, so the quad samples this segment's atlas.
		tex.getTextureRegion().getTexture().bind(gl);

		tex.bind(gl, PositionTextureCoordinatesShaderProgram.getInstance());
		// draw the quad as a triangle strip
		tex.draw(GLES20.GL_TRIANGLE_STRIP, 4);
		tex.unbind(gl, PositionTextureCoordinatesShaderProgram.getInstance());

		// restore transformation
		gl.translateModelViewGLMatrixf(-x, -y, 0);
	}
}
