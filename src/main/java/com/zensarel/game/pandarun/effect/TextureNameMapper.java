package com.zensarel.game.pandarun.effect;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.AnimationData;
import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.fw.animation.FrameData;
import com.zensarel.game.fw.animation.SpriteSheetData;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * Light sprite-sheet player: the counterpart of AnimationSprite, drawing one pooled BaseSprite per
 * sheet bitmap as its own children. Frames advance with time while running; at the end of a cycle
 * the animation starts over when looping is set, otherwise it stops on its last frame.
 */
public class TextureNameMapper extends Entity {
	public interface TweenListener {
		public void onAnimationStarted(TextureNameMapper e, int pLoopType);

		public void onAnimationLoopFinished(TextureNameMapper e, int pCompletedLoopCount, int pTotalLoopCount);

		public void onAnimationFrameChanged(TextureNameMapper e, int pLoopType, int pFrameIndex);

		public void onAnimationFinished(TextureNameMapper e);
	}

	/**
	 * Every bitmap sprite shown here comes from this pool and goes back to it when the sheet
	 * changes.
	 */
	private final SpritePool pool;
	private final Array<BaseSprite> sprites = new Array<BaseSprite>();
	private SpriteSheetData sheet;
	private AnimationData current;
	private TweenListener listener;
	/**
	 * Sheet units to pixels; tile size, frame offsets and placement all use it.
	 */
	private float scale;
	private int frameRate;
	/**
	 * Index last shown; updates compare against it to skip redrawing the same frame.
	 */
	private int frame;
	/**
	 * Seconds into the current cycle, never a full cycle or more after an update.
	 */
	private float elapsed;
	private int repeatCount;
	/**
	 * Cycles finished since the last start; reset to zero by start.
	 */
	private int completed;
	private boolean playing;
	private boolean looping;
	private boolean running = true;
	private boolean cullingEnabled = true;

	public TextureNameMapper(SpritePool pool) {
		this.pool = pool;
	}

	/**
	 * Loads a sheet, taking its regions from the library when one is given and from the shared
	 * cache otherwise. Playback stops; the sprites are rebuilt only for a different sheet.
	 */
	public void setAnimationData(SpriteSheetData data, TexturePackTextureRegionLibrary library) {
		// Playback stops even when the same sheet is passed again, which keeps its sprites.
		playing = false;
		current = null;
		if (sheet == data) {
			return;
		}
		sheet = data;
		for (int i = 0; i < sprites.size; i++) {
			// Detached before release so no pooled sprite stays drawn under this entity.
			sprites.get(i).detachSelf();
			pool.release(sprites.get(i));
		}
		sprites.clear();
		for (String bitmap : data.bitmaps) {
			String name = AnimationSprite.stripHashSuffix(bitmap) + ".png";
			BaseSprite sprite = pool.obtain();
			// A pooled sprite may still have a parent, and attachChild refuses one that does.
			sprite.detachSelf();
			sprite.configure(library != null ? SpriteConfig.create(library.get(name), RGame.vbo)
					: TextureRegionCache.getInstance().getSprite(name));
			// Hidden until a frame lists it.
			sprite.setVisible(false);
			attachChild(sprite);
			sprites.add(sprite);
		}
		// Orders the new children by z-index.
		sortChildren();
		// As in AnimationSprite, the first bitmap's width over the base width scales the frames.
		scale = sprites.get(0).getWidth() / data.baseWidth;
		// Fractions are cut off, so 29.97 becomes 29. It must stay above zero because start and
		// update divide by it.
		frameRate = (int) data.fps;
	}

	/**
	 * Valid only after setAnimationData; sheet is null before.
	 */
	public float getTileWidth() {
		return sheet.width * scale;
	}

	public float getTileHeight() {
		return sheet.height * scale;
	}

	public boolean hasAnimation(String name) {
		return findAnimation(name) != null;
	}

	/**
	 * The flag stays set for later plays until setLooping or another play method clears it.
	 */
	public void loopAnimation(String name) {
		looping = true;
		playAnimation(name);
	}

	/**
	 * Plays from the first frame; whether it loops is left to the looping flag.
	 */
	public void playAnimation(String name) {
		start(name, 0, 0, null);
	}

	/**
	 * Plays the animation repeatCount more times after the first and then reports its end.
	 */
	public void playAnimation(String name, int repeatCount, TweenListener listener) {
		// A repeatCount of 2 plays three times: loop finished is reported as 1 of 3 and 2 of 3,
		// then finished.
		looping = false;
		start(name, 0, repeatCount, listener);
	}

	/**
	 * Plays once from the given frame and stops on the last one.
	 */
	public void startAnimation(String name, int frame) {
		looping = false;
		start(name, frame, 0, null);
	}

	private void start(String name, int frame, int repeatCount, TweenListener listener) {
		// An unknown name leaves current null, which showFrame below then dereferences.
		current = findAnimation(name);
		this.repeatCount = repeatCount;
		this.listener = listener;
		completed = 0;
		playing = true;
		// Time matches the start frame, so frame 6 at 12 fps starts 0.5 s in.
		elapsed = (float) frame / frameRate;
		showFrame(frame);
		if (listener != null) {
			listener.onAnimationStarted(this, repeatCount);
		}
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setCullingEnabled(boolean cullingEnabled) {
		this.cullingEnabled = cullingEnabled;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Clearing running pauses in place; playing goes false only when a non-looping animation
		// ends.
		if (!playing || !running) {
			return;
		}
		elapsed += pSecondsElapsed;
		final int frameCount = current.frames.length;
		// Read on every update, so a new frame rate applies from the next step. 12 frames at 24
		// fps give 0.5 s.
		float duration = (float) frameCount / frameRate;
		// A long step may span several cycles; each one counts.
		while (elapsed >= duration) {
			elapsed -= duration;
			completed++;
			// While looping, repeatCount is never reached and cycles go on, though each is still
			// reported against repeatCount + 1.
			if (!looping && completed > repeatCount) {
				playing = false;
				// A finished animation rests on its last frame, not the first.
				showFrame(frameCount - 1);
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			}
			if (listener != null) {
				listener.onAnimationLoopFinished(this, completed, repeatCount + 1);
			}
		}
		// 0.3 s at 24 fps gives frame 7; the bound check keeps a float edge from indexing past the
		// end.
		int next = (int) (elapsed * frameRate);
		if (next != frame && next < frameCount) {
			showFrame(next);
			if (listener != null) {
				listener.onAnimationFrameChanged(this, repeatCount, next);
			}
		}
	}

	/**
	 * Places each bitmap sprite from the frame data around this entity's origin; a sprite that the
	 * frame does not list is hidden. Entries are ordered by sprite index, as in AnimationSprite.
	 */
	private void showFrame(int index) {
		frame = index;
		// The index must lie within the animation's frames.
		FrameData[] data = current.frames[index];
		int next = 0;
		for (int i = 0; i < sprites.size; i++) {
			BaseSprite sprite = sprites.get(i);
			// Sprites and entries are walked together; an entry out of order never matches, and
			// every entry after it is skipped.
			if (next < data.length && data[next].spriteIndex == i) {
				FrameData fd = data[next++];
				float w = sprite.getWidth();
				float h = sprite.getHeight();
				sprite.setVisible(true);
				// The frame gives the sprite's centre in sheet units: x 10 at scale 2 for a 30
				// pixel sprite puts its left edge at 20 - 15 = 5.
				sprite.setPosition(fd.width * scale - w * 0.5f, fd.height * scale - h * 0.5f);
				// Rotation and scale act about the sprite's centre so they keep the placed centre
				// in place.
				sprite.setRotationCenter(w * 0.5f, h * 0.5f);
				sprite.setScaleCenter(w * 0.5f, h * 0.5f);
				sprite.setRotation(fd.rotation);
				sprite.setScale(fd.scaleX, fd.scaleY);
				sprite.setAlpha(fd.alpha);
			} else {
				sprite.setVisible(false);
			}
		}
	}

	private AnimationData findAnimation(String name) {
		// First match wins when two animations share a name.
		for (int i = 0; i < sheet.animations.length; i++) {
			if (sheet.animations[i].name.equals(name)) {
				return sheet.animations[i];
			}
		}
		return null;
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// With culling on, nothing is drawn while the origin is more than a tile outside the
		// camera.
		float x = convertLocalToSceneCoordinates(0, 0)[0];
		// Without a sheet there is no tile width, so culling is skipped.
		if (!cullingEnabled || sheet == null
				|| (x > pCamera.getXMin() - getTileWidth() && x < pCamera.getXMax() + getTileWidth())) {
			super.onManagedDraw(pGLState, pCamera);
		}
	}
}
