// Stand-in for the 2D engine's game activity, written from the project's call sites.
// Builds the engine in onCreate, runs the game lifecycle when the activity first resumes, and
// stands in for the engine's update thread with ticks on the main looper, a fixed step of 1/60 s
// each, paused in onPause. Touches on the content view reach the scene as TouchEvents in scene
// coordinates (view pixels mapped onto the camera).
package org.andengine.ui.activity;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	private static final long TICK_NANOS = 1000000000L / 60;

	private Engine engine;
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager();
	private final Handler tickHandler = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::onTick;
	private boolean gameCreationStarted;
	private boolean ticking;
	private long tickBaseMillis;
	private long tickCount;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.engine = this.onCreateEngine(this.onCreateEngineOptions());
		this.setContentView(new SurfaceStandIn(this));
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		if (!this.gameCreationStarted) {
			this.gameCreationStarted = true;
			this.onCreateResources(() -> this.onCreateScene(pScene -> {
				this.engine.setScene(pScene);
				// The chain ends here, while the library's activity goes on to call onGameCreated
				// once the scene is populated.
				this.onPopulateScene(pScene, () -> {
				});
			}));
		}
		if (!this.ticking) {
			this.ticking = true;
			this.tickBaseMillis = SystemClock.uptimeMillis();
			this.tickCount = 0;
			this.scheduleTick();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.stopTicking();
	}

	@Override
	protected void onDestroy() {
		// Only the ticks stop here, whereas the library's activity also destroys the engine and
		// calls onDestroyResources and onGameDestroyed.
		this.stopTicking();
		super.onDestroy();
	}

	private void stopTicking() {
		this.ticking = false;
		this.tickHandler.removeCallbacks(this.tick);
	}

	// Keeps exactly 60 ticks per second of looper time, whatever the rounding of each delay.
	private void scheduleTick() {
		final long due = this.tickBaseMillis + (this.tickCount + 1) * 1000 / 60;
		this.tickHandler.postDelayed(this.tick, Math.max(0, due - SystemClock.uptimeMillis()));
	}

	private void onTick() {
		if (!this.ticking) {
			return;
		}
		this.tickCount++;
		try {
			this.engine.onUpdate(TICK_NANOS);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (this.ticking) {
			this.scheduleTick();
		}
	}

	public Engine getEngine() {
		return this.engine;
	}

	/**
	 * These managers are fields of the activity itself, while the library's activity returns those
	 * held by its engine.
	 */
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.vertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.textureManager;
	}

	public FontManager getFontManager() {
		return this.fontManager;
	}

	public SoundManager getSoundManager() {
		return this.soundManager;
	}

	public MusicManager getMusicManager() {
		return this.musicManager;
	}

	public void toastOnUIThread(final CharSequence pText) {
		this.runOnUiThread(() -> Toast.makeText(this, pText, Toast.LENGTH_SHORT).show());
	}

	// The render surface: draws nothing, tells the camera its size and passes touches on.
	private final class SurfaceStandIn extends View {
		SurfaceStandIn(final Context pContext) {
			super(pContext);
		}

		@Override
		protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
			super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
			BaseGameActivity.this.engine.getCamera().setSurfaceSize(pWidth, pHeight);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pEvent) {
			final Scene scene = BaseGameActivity.this.engine.getScene();
			if (scene == null) {
				return true;
			}
			final Camera camera = BaseGameActivity.this.engine.getCamera();
			int action = pEvent.getActionMasked();
			if (action == MotionEvent.ACTION_POINTER_DOWN) {
				action = MotionEvent.ACTION_DOWN;
			} else if (action == MotionEvent.ACTION_POINTER_UP) {
				action = MotionEvent.ACTION_UP;
			}
			final int index = action == MotionEvent.ACTION_MOVE ? 0 : pEvent.getActionIndex();
			final float width = this.getWidth() > 0 ? this.getWidth() : camera.getWidth();
			final float height = this.getHeight() > 0 ? this.getHeight() : camera.getHeight();
			final float x = camera.getXMin() + pEvent.getX(index) * camera.getWidth() / width;
			final float y = camera.getYMin() + pEvent.getY(index) * camera.getHeight() / height;
			scene.onSceneTouchEvent(new TouchEvent(x, y, action, pEvent.getPointerId(index), pEvent));
			return true;
		}
	}
}
