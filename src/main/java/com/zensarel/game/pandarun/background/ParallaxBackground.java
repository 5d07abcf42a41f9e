package com.zensarel.game.pandarun.background;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.TextureRegionCache;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Manages a parallax background with multiple scrolling layers at different
 * speeds.
 */
public class ParallaxBackground {
	// Configuration constants
	private static final float[] SCROLL_SPEEDS = { 1.1f, 0.6f, 0.5f, 0.4f };
	/**
	 * The entries are indexed by the *_INDEX constants below and must stay the same length as
	 * SCROLL_SPEEDS, since offsets is sized from it.
	 */
	private static final float[] PARALLAX_FACTORS = { 0.1f, 0.2f, 0.3f, 0.4f };
	private static final float SCALE = 2f;

	// Layer indices into offsets[]
	private static final int FG_INDEX = 0;
	private static final int BG_INDEX = 1;
	private static final int MID_INDEX = 2;
	private static final int FAR_INDEX = 3;

	// Texture regions for different layers
	private TextureRegionSprite foreground;
	private TextureRegionSprite farBackground;
	private TextureRegionSprite nearBackground;
	private TextureRegionSprite[] midLayers;

	// Selection state for multiple mid layers
	private int currentMidIndex;
	private float nextMidDistance;

	// Offset accumulators for each layer
	private float[] offsets = new float[SCROLL_SPEEDS.length];

	/**
	 * Constructs the background manager.
	 */
	public ParallaxBackground() {
		reset();
	}

	/**
	 * Loads all texture regions and scales/prepares them.
	 */
	public void loadTextures() {
		// Resetting here clears the offsets and mid-layer choice of any earlier run before the
		// sprites are rebuilt.
		reset();
		final VertexBufferObjectManager vbo = RGame.vbo;

		// near/far backgrounds
		farBackground = new TextureRegionSprite(0, 0, TextureRegionCache.findRegion("bg11.png"), vbo);
		nearBackground = new TextureRegionSprite(0, 0, TextureRegionCache.findRegion("bg02.png"), vbo);
		// foreground
		foreground = new TextureRegionSprite(0, 0, TextureRegionCache.findRegion("fg1.png"), vbo);
		// mid layers
		midLayers = new TextureRegionSprite[3];
		for (int i = 0; i < midLayers.length; i++) {
			// Builds "midground01.png" to "midground03.png"; the array size of 3 must match the
			// random(0, 2) pick in update.
			String name = "midground0" + (i + 1) + ".png";
			midLayers[i] = new TextureRegionSprite(0, 0, TextureRegionCache.findRegion(name), vbo);
			midLayers[i].setScale(SCALE);
			midLayers[i].setBlendingEnabled(false);
			// A scale centre of 0,0 makes the doubled sprite grow right and down from its
			// position, so the width and height times SCALE used in drawing are correct.
			midLayers[i].setScaleCenter(0, 0);
		}
		// Apply scaling
		farBackground.setScaleCenter(0, 0);
		nearBackground.setScaleCenter(0, 0);
		foreground.setScaleCenter(0, 0);

		farBackground.setScale(SCALE);
		nearBackground.setScale(SCALE);
		foreground.setScale(SCALE);

		farBackground.setBlendingEnabled(false);
		nearBackground.setBlendingEnabled(false);
		foreground.setBlendingEnabled(false);
	}

	/**
	 * Resets all offsets and selection.
	 */
	public void reset() {
		for (int i = 0; i < offsets.length; i++) {
			offsets[i] = 0f;
		}
		// no mid layer selected initially
		currentMidIndex = -1;
		// Distance in scroll units before the first mid layer appears; it is picked at random from
		// 1200 to 1800.
		nextMidDistance = MathUtils.random(1200, 1800);
	}

	/**
	 * Updates scrolling offsets and handles random mid-layer swapping.
	 * 
	 * @param delta time elapsed since last frame
	 */
	public void update(float delta) {
		for (int i = 0; i < offsets.length; i++) {
			// Offsets only decrease here; drawLayer wraps them back by one texture width.
			offsets[i] -= SCROLL_SPEEDS[i] * delta;
		}
		// random pick one of three mid layers when needed
		nextMidDistance -= SCROLL_SPEEDS[MID_INDEX] * delta;
		if (nextMidDistance < 0) {
			nextMidDistance = MathUtils.random(1200, 1800);
			// The next mid layer is picked from all three, so it may repeat the one just shown.
			currentMidIndex = MathUtils.random(0, 2);
			// start it at the right screen edge
			offsets[MID_INDEX] = RGame.CAMERA_WIDTH;
		}
	}

	/**
	 * Draws the two background layers and one mid layer. Foreground is drawn
	 * separately via drawForeground().
	 * 
	 * @param state current OpenGL state
	 * @param camera the game camera
	 */
	public void draw(GLState state, Camera camera) {
		// camera's minimum Y
		float camBottom = camera.getCenterY() - camera.getHeight() * 0.5f;

		// draw the layer at the far scroll index
		float farY = (RGame.CAMERA_HEIGHT - nearBackground.getHeight() * SCALE) * 0.5f
				+ PARALLAX_FACTORS[FAR_INDEX] * camBottom;
		// The FAR index is used to draw nearBackground and BG_INDEX is used for farBackground; the
		// names and indices are paired as written.
		drawLayer(FAR_INDEX, nearBackground, state, camera, farY);
		// draw the currently selected mid layer if set
		if (currentMidIndex >= 0) {
			// The mid layer is placed with setPosition and not through drawLayer, so it is never
			// tiled or wrapped; it scrolls off once and waits for the next pick.
			midLayers[currentMidIndex].setPosition(offsets[MID_INDEX],
					RGame.CAMERA_HEIGHT - midLayers[currentMidIndex].getHeight() * SCALE
							+ PARALLAX_FACTORS[MID_INDEX] * camBottom);
			midLayers[currentMidIndex].onDraw(state, camera);
		}

		// draw the background layer at the near scroll index on top
		float nearY = (RGame.CAMERA_HEIGHT - farBackground.getHeight() * SCALE) * 0.5f + 10f
				+ PARALLAX_FACTORS[BG_INDEX] * camBottom;
		drawLayer(BG_INDEX, farBackground, state, camera, nearY);
	}

	/**
	 * Draws only the foreground layer. Call after other layers for correct
	 * ordering.
	 * 
	 * @param state current OpenGL state
	 * @param camera the game camera
	 */
	public void drawForeground(GLState state, Camera camera) {
		// fixed vertical offset of -20
		drawLayer(FG_INDEX, foreground, state, camera, -20f);
	}

	/**
	 * Draws a single scrolling layer region.
	 * 
	 * @param layerIndex index into offsets[]
	 * @param region the layer texture region
	 * @param state current OpenGL state
	 * @param camera the game camera
	 * @param baseY base Y position for the layer
	 */
	private void drawLayer(int layerIndex, TextureRegionSprite region, GLState state, Camera camera, float baseY) {
		if (region == null)
			return;
		float camRight = camera.getWidth();
		float texWidth = region.getWidth() * SCALE;

		// wrap around when offset goes off screen
		if (offsets[layerIndex] < -texWidth) {
			// The wrap subtracts only one width per frame, which is enough as long as a frame
			// moves less than one texture width.
			offsets[layerIndex] += texWidth;
		}
		// start at the layer's current offset
		float xPos = offsets[layerIndex];
		// Every translate in this method is undone at the end, so the caller's matrix is left as
		// it was.
		state.translateModelViewGLMatrixf(xPos, baseY, 0f);
		// draw tiles until fill the screen
		do {
			region.onDraw(state, camera);
			xPos += texWidth;
			// shift next tile
			state.translateModelViewGLMatrixf(texWidth, 0f, 0f);
		} while (xPos < camRight + texWidth);
		// restore state
		state.translateModelViewGLMatrixf(-xPos, -baseY, 0f);
	}
}
