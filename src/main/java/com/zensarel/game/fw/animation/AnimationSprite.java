/*
 * Plays sprite-sheet animations by driving a set of pooled FrameSprites, one per bitmap of the
 * sheet, rather than drawing a texture of its own. setSpriteSheet must run first: it obtains the
 * sprites from the SpriteLayer, loads their regions and derives the scale, and every animation
 * lookup reads the sheet it stores. playAnimation and playTimedAnimation pick an AnimationData and
 * reset timing; onManagedUpdate then accumulates nanoseconds, counts passes, flips ping-pong
 * direction and calls showFrame. showFrame lays out, shows or hides each sprite from the frame's
 * entries and the entity's own position, scale, alpha and color, while an optional listener hears
 * about start, frame changes, loops and the end.
 */
package com.zensarel.game.fw.animation;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.TextureRegionCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.exception.AndEngineRuntimeException;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

@SuppressLint("WrongCall")
public class AnimationSprite extends Entity
{
	public interface AnimationListener
	{
		// ===========================================================
		// Methods
		// ===========================================================

		public void onFrameChanged(AnimationSprite sprite, int oldFrameIndex, int newFrameIndex);

		public void onAnimationStart(AnimationSprite sprite, int loopCount);

		public void onAnimationLoop(AnimationSprite sprite, int loopCount, int remainLoopCount);

		public void onAnimationEnd(AnimationSprite sprite);
	}

	// ===========================================================
	// Constants
	// ===========================================================
	public final static int DIRECTION_FORWARD = 0;
	public final static int DIRECTION_BACKWARD = 1;

	// ===========================================================
	// Fields
	// ===========================================================
	protected float scale;
	/**
	 * Frames per second used by playAnimation; set from the sheet in setSpriteSheet and
	 * overridable with setFps.
	 */
	protected int fps;

	/**
	 * Source of the frame sprites; they are attached to the layer's parent, not to this entity, so
	 * this class moves, orders and hides them itself.
	 */
	protected SpriteLayer spritePool;

	protected boolean flippedX;
	protected boolean flippedY;

	protected SpriteSheetData sheetData;

	protected int frameCount;
	/**
	 * Length of one full pass in nanoseconds: frame time in milliseconds times 1,000,000 times
	 * frameCount.
	 */
	protected long animationDuration;
	protected int currentFrame;
	protected AnimationData currentAnimation;
	protected TexturePackTextureRegionLibrary textureLibrary;

	/**
	 * Sprite i shows bitmap i of the sheet, which is the spriteIndex that frame entries refer to.
	 */
	protected Array<FrameSprite> frameSprites;
	protected boolean playing;
	protected long elapsedTime;
	protected boolean started;
	protected boolean looping;
	/**
	 * Passes still to play after the current one when not looping; -1 while looping.
	 */
	protected int repeatCount;

	protected AnimationListener listener;

	/**
	 * DIRECTION_FORWARD restarts each pass at frame 0; any other value alternates the direction on
	 * every pass.
	 */
	protected int pingPongMode;
	/**
	 * True while the current pass runs from the last frame back to the first.
	 */
	private boolean pingPongReversed;

	protected String variant;
	protected boolean customDraw;
	protected boolean drawDisabled;
	protected boolean blendingEnabled;

	// ===========================================================
	// Constructors
	// ===========================================================
	public AnimationSprite(SpriteLayer spritePool)
	{
		super();
		this.spritePool = spritePool;
		frameSprites = new Array<FrameSprite>();

		variant = "";
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setVariant(String variant)
	{
		// Regions are reloaded only when the variant really changes, using the name stored on each
		// sprite.
		if (this.variant == null || !this.variant.equals(variant))
		{
			this.variant = variant;
			int len = frameSprites.size;
			for (int i = 0; i < len; i++)
			{
				FrameSprite lResult = frameSprites.get(i);
				if (lResult != null)
				{
					lResult.updateRegion(loadRegion(lResult.getName()));
				}
			}
		}
	}

	public String getVariant()
	{
		return variant;
	}

	/**
	 * Looks for "name$variant.png" first and falls back to "name.png", so with variant "red" the
	 * name "hero" tries "hero$red.png" before "hero.png".
	 */
	protected ITextureRegion loadRegion(String pName)
	{
		ITextureRegion region = null;
		if (textureLibrary != null)
		{
			region = textureLibrary.get(pName + "$" + variant + ".png");
			if (region == null)
			{
				region = textureLibrary.get(pName + ".png");
			}
		}
		else
		{
			// Without a texture library the same two lookups go to the global TextureRegionCache.
			region = loadGlobalRegion(pName);
		}

		return region;
	}

	private ITextureRegion loadGlobalRegion(String pName)
	{
		ITextureRegion region = TextureRegionCache.findRegion(pName + "$" + variant + ".png");
		if (region == null)
		{
			region = TextureRegionCache.findRegion(pName + ".png");
		}

		return region;
	}

	public AnimationData getCurrentAnimation()
	{
		return currentAnimation;
	}
	
	public float getScaledWidth()
    {
    	// -1 signals that no sprite sheet has been set.
    	return sheetData != null ? sheetData.width * scale : -1;
    }
    
    public float getScaledHeight()
    {
    	return sheetData != null ? sheetData.height * scale : -1;
    }
    
    public void setTint(int color) 
	{
		// Channels of the packed color int go from 0–255 to 0–1; its alpha channel is not used.
		final float red = Color.red(color) / 255f;
		final float green = Color.green(color) / 255f;
		final float blue = Color.blue(color) / 255f;
		
        setColor(red, green, blue);
	}
    
    public SpriteLayer getSpritePool()
    {
		return spritePool;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Switches to the named animation and shows a single frame of it.
	 */
	public void setAnimation(String animName, int frame)
	{
		// An unknown name leaves the current animation and frame untouched.
		AnimationData animData = findAnimation(animName);

		if (animData != null)
		{
			currentAnimation = animData;
			frameCount = currentAnimation.frames.length;
			showFrame(frame);
		}
	}

	/**
	 * Shows a single frame of the current animation.
	 */
	public void showFrame(int frame)
	{
		if (isVisible())
		{
			// Out-of-range indices fall back to frame 0; nothing is laid out while the entity is
			// hidden.
			if (frame < 0 || frame >= frameCount)
				frame = 0;

			currentFrame = frame;
			applyFrameData(currentAnimation.frames[currentFrame]);
		}
	}

	private void applyFrameData(FrameData[] frames)
	{
		// Walks the sprites in order and uses the next unused entry only when its spriteIndex
		// equals the sprite's position; every other sprite is hidden. With entries for sprites 1
		// and 3 out of four, sprites 0 and 2 are hidden and 1 and 3 are laid out.
		FrameSprite sprite;

		int play_sprite_index = 0;
		final int repLen = frameSprites.size;
		for (int i = 0; i < repLen; i++)
		{
			sprite = frameSprites.get(i);

			if (play_sprite_index >= frames.length)
			{
				sprite.setVisible(false);
				continue;
			}

			FrameData spriteFrame = frames[play_sprite_index];
			if (spriteFrame.spriteIndex != i)
			{
				sprite.setVisible(false);
			}
			else
			{
				play_sprite_index++;
				applyFrame(sprite, spriteFrame);
			}
		}
	}

	private void applyFrame(FrameSprite sprite, FrameData frame)
	{
		sprite.setVisible(true);

		float x = mX;
		float y = mY;

		// Size is the entry's size times the sheet scale times the entity scale, so an entry 40
		// wide at sheet scale 0.5 and entity scale 2 lays out 40 wide.
		float w = frame.width * scale;
		w *= getScaleX();

		float h = frame.height * scale;
		h *= getScaleY();

		sprite.layout(x, y, w, h, flippedX, flippedY);
		// A flip on either axis mirrors the rotation.
		sprite.setRotationFlipped(frame.rotation, flippedX || flippedY);
		sprite.setScaleXFlipped(frame.scaleX * getScaleX(), flippedX);
		sprite.setScaleYFlipped(frame.scaleY * getScaleY(), flippedY);
		// Entity alpha and color are applied on top of each entry so fading or tinting the entity
		// reaches every sprite.
		sprite.setAlpha(frame.alpha * getAlpha());
		sprite.setColor(getColor().getRed(), getColor().getGreen(), getColor().getBlue());
	}

	private AnimationData findAnimation(String animName)
	{
		AnimationData anim = null;
		// Linear search returning the first animation with this name, or null; needs a sheet to
		// have been set.
		for (int i = 0; i < sheetData.animations.length; i++)
		{
			if (sheetData.animations[i].name.equals(animName))
			{
				anim = sheetData.animations[i];
				break;
			}
		}

		return anim;
	}

	public void setFlippedX(boolean flippedX)
	{
		this.flippedX = flippedX;
	}

	public void setFlippedY(boolean flippedY)
	{
		this.flippedY = flippedY;
	}

	public static String stripHashSuffix(String name)
	{
		// Keeps the part before the first '#': "run#2" gives "run", and a name without '#' is
		// returned whole.
		int index = name.indexOf("#");
		if (index < 0)
		{
			index = name.length();
		}

		return name.substring(0, index);
	}

	private int frameForElapsed(long elapsed)
	{
		int result = 0;

		// With 4 frames over 400,000,000 ns each frame lasts 100,000,000 ns; elapsed 250,000,000
		// picks frame 2 because it is the highest i with elapsed > i * duration, and exactly
		// 200,000,000 picks frame 1.
		long duration = animationDuration / frameCount;

		for (int i = frameCount - 1; i >= 0; i--)
		{
			if (elapsed <= i * duration)
			{
				continue;
			}

			if (pingPongReversed)
			{
				// A reversed pass mirrors the index, so frame 2 of 4 becomes frame 1; when no
				// frame qualifies the result stays 0.
				i = frameCount - i - 1;
			}

			result = i;
			break;
		}

		return result;
	}

	public Array<String> getAnimationNames()
	{
		Array<String> animNames = new Array<String>();
		for (int i = 0; i < sheetData.animations.length; i++)
		{
			animNames.add(sheetData.animations[i].name);
		}

		return animNames;
	}

	public void setPingPongMode(int pingPongMode)
	{
		this.pingPongMode = pingPongMode;

	}

	public int getPingPongMode()
	{
		return pingPongMode;
	}

	public void setFps(int fps)
	{
		this.fps = fps;
	}

	public int getFps()
	{
		return fps;
	}

	public int getSheetFps()
	{
		// The sheet's fps is a float and is truncated here.
		return (int) sheetData.fps;
	}

	public void resetFps()
	{
		fps = (int) sheetData.fps;
	}

	public Array<FrameSprite> getFrameSprites()
	{
		return frameSprites;
	}

	public int getCurrentFrame()
	{
		return currentFrame;
	}

	public boolean isBlendingEnabled()
	{
		return blendingEnabled;
	}

	public void setBlendingEnabled(boolean blendingEnabled)
	{
		this.blendingEnabled = blendingEnabled;
	}

	/**
	 * When enabled, {@link AnimationSprite#onManagedDraw(GLState, Camera)} draws the frame sprites directly
	 * through {@link AnimationSprite#drawFrames(GLState, Camera, boolean)}.
	 */
	public void setCustomDraw(boolean customDraw)
	{
		this.customDraw = customDraw;
	}

	/**
	 * Disables drawing: {@link AnimationSprite#onManagedDraw(GLState, Camera)} then draws nothing.
	 */
	public void setDrawDisabled(boolean drawDisabled)
	{
		this.drawDisabled = drawDisabled;
	}

	/**
	 * The first tick after a play call shows frame 0 and reports the start and a change from -1 to
	 * 0. A non-looping animation with repeatCount N plays N + 1 passes: with 1, the first finished
	 * pass leaves 0 and reports a loop, and the second drops it to -1, stops playback and reports
	 * the end.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);

		if (playing)
		{
			if (started == false && elapsedTime == 0)
			{
				started = true;
				showFrame(0);

				if (listener != null)
				{
					listener.onAnimationStart(this, repeatCount);
					listener.onFrameChanged(this, -1, 0);
				}
			}

			// Seconds become nanoseconds, so a 0.016 s tick adds 16,000,000.
			elapsedTime = (long) (1000000000 * pSecondsElapsed) + elapsedTime;

			if (looping)
			{
				// A long tick can cover several passes; each one is subtracted and reported, and
				// in ping-pong mode each toggles the direction.
				while (elapsedTime > animationDuration)
				{
					elapsedTime -= animationDuration;

					if (listener != null)
					{
						listener.onAnimationLoop(this, repeatCount, repeatCount);
					}

					if (pingPongMode == DIRECTION_FORWARD)
					{
						pingPongReversed = false;
					}
					else
					{
						pingPongReversed = !pingPongReversed;
					}
				}
			}
			else
			{
				while (elapsedTime > animationDuration)
				{
					elapsedTime -= animationDuration;
					repeatCount--;

					if (repeatCount < 0)
					{
						break;
					}

					if (listener != null)
					{
						listener.onAnimationLoop(this, repeatCount, repeatCount);
					}

					if (pingPongMode == DIRECTION_FORWARD)
					{
						pingPongReversed = false;
					}
					else
					{
						pingPongReversed = !pingPongReversed;
					}
				}
			}

			if (looping == false && repeatCount < 0)
			{
				playing = false;

				if (listener != null)
				{
					listener.onAnimationEnd(this);
				}
			}
			else
			{
				int nextFrame = frameForElapsed(elapsedTime);

				// The previous index is kept before showFrame updates currentFrame, which it does
				// only when the sprite is visible.
				if (currentFrame != nextFrame)
				{
					int oldFrame = currentFrame;
					showFrame(nextFrame);

					if (listener != null)
					{
						listener.onFrameChanged(this, oldFrame, nextFrame);
					}
				}
			}
		}
	}

	@Override
	public void setZIndex(int pZIndex)
	{
		// Frame sprites live under the layer's parent, so each one gets the same z index for
		// ordering against other entities there.
		this.mZIndex = pZIndex;

		final int len = frameSprites.size;
		FrameSprite sprite;
		for (int i = 0; i < len; i++)
		{
			sprite = frameSprites.get(i);
			if (sprite != null)
			{
				sprite.setZIndex(pZIndex);
			}
		}
	}

	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		// Hidden sprites also stop updating; the frame sprites are moved away and hidden, and
		// showing again leaves them hidden until the next showFrame.
		setIgnoreUpdate(!visible);
		if (!visible)
		{
			final int len = frameSprites.size;
			FrameSprite sprite;
			for (int i = 0; i < len; i++)
			{
				sprite = frameSprites.get(i);
				if (sprite != null)
				{
					sprite.setPosition(-500, -500);
					sprite.setVisible(visible);
				}
			}
		}
	}

	public void setZIndexSorted(final int zIndex, final boolean pSort)
	{
		if (pSort)
		{
			// Sorting afterwards makes the layer's parent draw in the new z order.
			this.getSpritePool().sortChildren();
			this.setZIndex(zIndex);
			this.getSpritePool().sortChildren();
		}
		else
		{
			this.setZIndex(zIndex);
		}
	}

	@Override
	public void reset()
	{
		// Also clears both flip flags.
		super.reset();
		setFlippedX(false);
		setFlippedY(false);
	}

	@Override
	public void setPosition(float pX, float pY)
	{
		// Frame sprites are not children of this entity, so they follow a move only when the
		// current frame is laid out again.
		super.setPosition(pX, pY);
		if (currentAnimation != null)
		{
			showFrame(currentFrame);
		}
	}

	public void drawFrames(GLState pGLState, Camera pCamera, boolean blendingEnabled)
	{
		// Draws visible frame sprites directly with the given blending flag, independent of where
		// they sit in the scene.
		if (isVisible())
		{
			final int len = frameSprites.size;
			FrameSprite sprite;
			for (int i = 0; i < len; i++)
			{
				sprite = frameSprites.get(i);
				if (sprite != null && sprite.isVisible())
				{
					sprite.setBlendingEnabled(blendingEnabled);
					sprite.onDraw(pGLState, pCamera);
				}
			}
		}
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera)
	{
		if (!drawDisabled)
		{
			if (customDraw)
			{
				drawFrames(pGLState, pCamera, blendingEnabled);
			}
			else
			{
				super.onManagedDraw(pGLState, pCamera);
			}
		}
	}

	public void playAnimation(String animName)
	{
		playAnimation(animName, null);
	}

	public void playAnimation(String animName, AnimationListener listener)
	{
		playAnimation(animName, -1, listener);
	}

	public void playAnimation(String animName, int repeatCount)
	{
		playAnimation(animName, repeatCount, null);
	}

	public void playAnimation(String animName, int repeatCount, AnimationListener listener)
	{
		// Converts fps to whole milliseconds per frame, so 12 fps gives 83 ms; an fps of 0 makes
		// the division throw ArithmeticException.
		playTimedAnimation(animName, 1000 / getFps(), repeatCount, listener);
	}

	public void playTimedAnimation(String animName, long frameTime)
	{
		playTimedAnimation(animName, frameTime, (AnimationListener) null);
	}

	/**
	 * animates with frame duration in milliseconds
	 */
	public void playTimedAnimation(String animName, long frameTime, AnimationListener listener)
	{
		playTimedAnimation(animName, frameTime, -1, listener);
	}

	/**
	 * animates with frame duration in milliseconds
	 */
	public void playTimedAnimation(String animName, long frameTime, int repeatCount)
	{
		playTimedAnimation(animName, frameTime, repeatCount, (AnimationListener) null);
	}

	/**
	 * animates with frame duration in milliseconds
	 */
	public void playTimedAnimation(String animName, long frameTime, int repeatCount, AnimationListener listener)
	{
		// An unknown name throws. A negative repeatCount means looping forever.
		currentAnimation = findAnimation(animName);

		if (currentAnimation == null)
		{
			throw new AndEngineRuntimeException("AnimationSprite::animate() these is no animation name " + animName + " in file "
					+ sheetData.name);
		}

		if (repeatCount < 0)
		{
			looping = true;
			this.repeatCount = -1;
		}
		else
		{
			looping = false;
			this.repeatCount = repeatCount;
		}

		frameCount = currentAnimation.frames.length;
		// For example, 100 ms per frame over 8 frames gives 800,000,000 ns per pass.
		animationDuration = frameTime * 1000000L * frameCount; // in nanosecond
		currentFrame = 0;
		showFrame(currentFrame);

		// Only arms playback; the start callbacks fire on the next update.
		startAnimation(listener);
	}

	public boolean hasAnimation(String animName)
	{
		return findAnimation(animName) != null;
	}

	public void setSpriteSheet(SpriteSheetData sheetData, TexturePackTextureRegionLibrary textureLibrary)
	{
		// Playback is stopped even when the same sheet is passed again, in which case nothing else
		// changes.
		stop();

		if (this.sheetData == null || this.sheetData != sheetData)
		{
			scale = -1;
			this.sheetData = sheetData;
			this.textureLibrary = textureLibrary;

			String[] bitmaps = sheetData.bitmaps;

			FrameSprite sprite;
			String bitmap;
			ITextureRegion region;

			clearFrames();

			// Sprites are added in bitmap order so that list index equals the spriteIndex used in
			// frame entries.
			for (int i = 0; i < bitmaps.length; i++)
			{
				bitmap = bitmaps[i];
				sprite = spritePool.obtainSprite();
				frameSprites.add(sprite);
				region = loadRegion(stripHashSuffix(bitmap));

				if (region == null)
				{
					AppLog.error("AnimationSprite::changeAnimData() RegionNotFound::name::", bitmap, "in animation", sheetData.name);
				}

				sprite.updateRegion(region);
				sprite.setName(bitmap);
				sprite.resetState();
				sprite.setVisible(false);
			}

			// The sheet needs at least one bitmap; a first region 256 wide with baseWidth 512
			// gives scale 0.5.
			scale = frameSprites.get(0).getWidth() / sheetData.baseWidth;
			fps = (int) sheetData.fps;

			setFlippedX(flippedX);
			setFlippedY(flippedY);

			getSpritePool().sortChildren();
		}
	}

	private void clearFrames()
	{
		// Returns every current sprite to the layer's pool and empties the list before a new
		// sheet's sprites are obtained.
		reset();
		final int len = frameSprites.size;
		FrameSprite sprite;
		for (int i = 0; i < len; i++)
		{
			sprite = frameSprites.get(i);
			if (sprite != null)
			{
				spritePool.recycleSprite(sprite);
			}
		}

		frameSprites.clear();
	}

	public boolean isFlippedX()
	{
		return flippedX;
	}

	public boolean isFlippedY()
	{
		return flippedY;
	}

	private void startAnimation(AnimationListener listener)
	{
		// Clearing started and elapsedTime makes the next update run the start branch.
		pingPongReversed = false;
		this.listener = listener;
		started = false;
		elapsedTime = 0;
		playing = true;
	}

	public void stop()
	{
		// Ends playback and drops the listener and animation, but leaves the frame sprites showing
		// the last frame.
		playing = false;
		currentFrame = 0;
		looping = false;
		repeatCount = 0;
		pingPongReversed = false;
		listener = null;
		started = false;
		elapsedTime = 0;
		currentAnimation = null;
	}

	public boolean isPlaying()
	{
		return playing;
	}
}
