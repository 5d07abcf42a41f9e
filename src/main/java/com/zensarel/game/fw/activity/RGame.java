package com.zensarel.game.fw.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zensarel.game.fw.ActionCallback;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.PreferenceStore;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.scene.SplashScene;
import com.zensarel.game.pandarun.engine.FixedStepEngine;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Base activity of the framework: an 800 x 480 camera, the framework's caches and managers, and
 * the start-up flow: early services c(), the splash, loading e() off the UI thread, the ads check
 * d(), then onFinishedLoaded().
 */
public abstract class RGame extends BaseGameActivity implements SceneManager.SceneChangeListener {

	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;

	/**
	 * Seconds the splash shows before loading starts.
	 */
	static final float SPLASH_SECONDS = 2f;

	/**
	 * Null until onCreate has run; every sprite built with RGame.vbo needs it set first.
	 */
	public static VertexBufferObjectManager vbo;

	/**
	 * The most recently created activity.
	 */
	private static RGame context;

	private Camera camera;

	public static RGame getContext() {
		return context;
	}

	public Camera getCamera() {
		return camera;
	}

	public abstract PreferenceStore getGameRef();

	/** Loads the resources and builds the game; runs on a worker thread after the splash. */
	public abstract void e();

	/** Starts the early services; runs in onCreate, before any preference is read. */
	public abstract void c();

	/** Checks the ads setting once loading is done. */
	public abstract void d();

	/** The purchase handler, or null without billing. */
	public abstract ActionCallback b();

	public abstract int a();

	/** Called on every scene change with the old and new scene types. */
	public abstract void a(int oldSceneType, int newSceneType);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that anything it triggers can already reach getContext().
		context = this;
		super.onCreate(savedInstanceState);
		// Only available once super.onCreate has created the engine.
		vbo = getVertexBufferObjectManager();
		// c() runs after the engine exists but still ahead of onCreateResources, which reads the
		// HD preference.
		c();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// All layout works in this fixed 800 x 480 space.
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(camera);
	}

	@Override
	public Engine onCreateEngine(EngineOptions options) {
		// Fixed steps of 60 per second.
		return new FixedStepEngine(options, 60);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback callback) {
		// The HD setting picks the images under gfx/2x/, whose packs are the "@2x.xml" ones.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(getGameRef().isHdGraphics() ? "gfx/2x/" : "gfx/");
		FontFactory.setAssetBasePath("font/");
		AudioManager.setAssetBasePath("sfx/");

		// The caches are set up before SceneManager, and the scene-change listener after its init.
		FontCache.init(this);
		TextureRegionCache.init();
		AudioManager.init(this);
		SceneManager.init(this);
		SceneManager.setSceneChangeListener(this);
		// This must come last: the engine moves on to onCreateScene only after this call.
		callback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback callback) {
		// The splash is always the first scene; the game's scenes come from e() later.
		callback.onCreateSceneFinished(new SplashScene());
	}

	@Override
	public void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) {
		((SplashScene) scene).showFor(SPLASH_SECONDS, new GameLoader(this));
		// Population returns at once, and loading waits for the splash timer.
		callback.onPopulateSceneFinished();
	}

	@Override
	public void onSceneChanged(int oldSceneType, int newSceneType) {
		a(oldSceneType, newSceneType);
	}

	/**
	 * Called once loading is complete.
	 */
	protected void onFinishedLoaded() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Losing focus pauses all audio; gaining it back resumes the music.
			onGainFocus();
		} else {
			onLostFocus();
		}
	}

	public void onLostFocus() {
		AudioManager.pauseAll();
	}

	public void onGainFocus() {
		AudioManager.resumeMusicSafely();
	}

	/**
	 * The back key goes to the deepest child scene shown.
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the back key alone never closes the activity;
		// the deepest scene's back() decides what happens. With no scene, back does nothing.
		Scene scene = getEngine().getScene();
		if (scene != null) {
			while (scene.hasChildScene()) {
				scene = scene.getChildScene();
			}
			scene.back();
		}
	}

	public void gotoLink(String url) {
		// Throws ActivityNotFoundException when no app handles the URL.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public String getMarketLink() {
		return "market://details?id=" + getPackageName();
	}

	public ActionCallback getActionCallback() {
		// May be null when the game has no billing.
		return b();
	}
}
