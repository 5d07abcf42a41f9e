package com.zensarel.game.pandarun.background;

import android.annotation.SuppressLint;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.effect.SpriteConfig;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/**
 * Splits the rows of layer data into two draw passes, so the caller can put other content between
 * drawScroll and drawStatic.
 */
public class LayerGroup {
	public static final float DEFAULT_SCALE = 1f;

	// Row 0: texture ids, loaded as "<id>.png".
	// Other rows: speed, vertical parallax factor, group flag (0 = drawn by
	// drawScroll), mode, then for mode 2 the min and max spawn gap followed by
	// texture index / y offset pairs, otherwise texture index / x offset /
	// y offset triplets.
	private static final float[][] LAYER_DATA = {
			{ 200, 210, 220, 222, 224, 232, 230, 240, 241, 242, 250, 251 }, // textures
			{ 0.075f, 1, 0, 0, 0, 0, -645 },
			{ 0.15f, 1, 0, 0, 1, 0, -650 }, { 0.4f, 1, 0, 0, 2, 0, -640, 3, 707, -640, 4, 1448, -640 },
			{ 0.6f, 1, 0, 0, 5, 0, -190, 6, 895, -191 }, { 1f, 1, 0, 2, 600, 900, 7, -650, 8, -650, 9, -650 },
			{ 1f, 1, 1, 0, 10, 0, -650, 11, 1000, -650 }, };

	/**
	 * Indices inside each layer row refer to positions in this list, in the order of row 0.
	 */
	private Array<SpriteConfig> textures = new Array<SpriteConfig>();
	// layers whose group flag is 0, drawn by drawScroll
	private Array<ScrollLayer> scrollLayers = new Array<ScrollLayer>();
	// remaining layers, drawn by drawStatic
	private Array<ScrollLayer> staticLayers = new Array<ScrollLayer>();

	public void load(float[][] data) {
		// With null the built-in table is used; a custom table has to follow the same row layout.
		if (data == null)
			data = LAYER_DATA;
		textures.clear();
		// Load the textures listed in the first row
		for (float id : data[0]) {
			// The ids are floats, so they are cast to int to give names such as "200.png".
			textures.add(TextureRegionCache.getInstance().getSprite((int) id + ".png"));
		}
		scrollLayers.clear();
		staticLayers.clear();
		for (int i = 1; i < data.length; i++) {
			ScrollLayer layer = new ScrollLayer();
			// ScrollLayer.load returns true when the group flag is 0, so those rows go to the
			// scroll pass.
			if (layer.load(data[i], textures)) {
				scrollLayers.add(layer);
			} else {
				staticLayers.add(layer);
			}
		}
	}

	public void update(float deltaTime) {
		for (int i = 0; i < scrollLayers.size; i++) {
			scrollLayers.get(i).update(deltaTime);
		}
		for (int i = 0; i < staticLayers.size; i++) {
			staticLayers.get(i).update(deltaTime);
		}
	}

	@SuppressLint("WrongCall")
	public void drawScroll(GLState gl, Camera camera) {
		for (int i = 0; i < scrollLayers.size; i++) {
			scrollLayers.get(i).draw(gl, camera, DEFAULT_SCALE);
		}
	}

	@SuppressLint("WrongCall")
	public void drawStatic(GLState gl, Camera camera) {
		for (int i = 0; i < staticLayers.size; i++) {
			staticLayers.get(i).draw(gl, camera, DEFAULT_SCALE);
		}
	}

	public void reset() {
		for (int i = 0; i < scrollLayers.size; i++) {
			// Only the offsets and history are cleared; sparse sprites already spawned stay where
			// they are.
			scrollLayers.get(i).clearRecent();
		}
		for (int i = 0; i < staticLayers.size; i++) {
			staticLayers.get(i).clearRecent();
		}
	}
}
