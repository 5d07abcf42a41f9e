/*
 * Robolectric tests that start a minimal AndEngine game activity and drive it from the Android
 * side. Touches go to the first child of the content view after being scaled from 800 x 480 camera
 * coordinates to that view's pixel size. Time passes by idling the main looper, which lets
 * modifiers and countdowns on the entities advance. Each test builds its own activity through the
 * full lifecycle, then attaches entities to that activity's scene.
 */
package com.zensarel.game.fw.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zensarel.game.fw.factory.EntityBoundsModifier;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.font.Letter;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The engine's loop and touch, driven by the host: a tap through the content view, a clip animation and a countdown over time. */
@RunWith(RobolectricTestRunner.class)
public class EngineLoopTest {

	/**
	 * Every lifecycle callback finishes at once, so setup() ends with the field scene as the
	 * engine's scene.
	 */
	public static class HostActivity extends BaseGameActivity {
		final Scene scene = new Scene();

		@Override
		public EngineOptions onCreateEngineOptions() {
			return new EngineOptions(new Camera(0, 0, 800, 480));
		}

		@Override
		public void onCreateResources(OnCreateResourcesCallback callback) {
			callback.onCreateResourcesFinished();
		}

		@Override
		public void onCreateScene(OnCreateSceneCallback callback) {
			callback.onCreateSceneFinished(scene);
		}

		@Override
		public void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) {
			callback.onPopulateSceneFinished();
		}
	}

	/** Touches the surface view at a point given in camera (800 x 480) coordinates. */
	private static void touch(ViewGroup content, int action, float x, float y) {
		View surface = content.getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Example: camera x 150 on a surface 1600 pixels wide becomes 300 pixels, which the camera
		// then maps back to 150.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * surface.getWidth() / 800f, y * surface.getHeight() / 480f, 0);
		surface.dispatchTouchEvent(event);
		// The event comes from a shared pool and dispatch has already returned, so it can be given
		// back.
		event.recycle();
	}

	@Test
	public void tapThroughContentViewReachesButtonAndClipAnimationEndsWithClock() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		final int[] taps = {0};
		final int[] finished = {0};
		TouchScaleButton button = new TouchScaleButton(100, 100, 200, 80, new TextureRegion(null, 0, 0, 200, 80), activity.getVertexBufferObjectManager());
		button.setTapListener(b -> taps[0]++);
		activity.scene.attachChild(button);
		// Attaching only adds the button to the scene; registering it as a touch area is what
		// routes touches to it.
		activity.scene.registerTouchArea(button);
		ViewGroup content = activity.findViewById(android.R.id.content);

		touch(content, MotionEvent.ACTION_DOWN, 150, 120);
		touch(content, MotionEvent.ACTION_UP, 150, 120);
		assertEquals(1, taps[0]);
		// A press that slides off the button is cancelled.
		touch(content, MotionEvent.ACTION_DOWN, 150, 120);
		// The move leaves the button before the release, so the release after it must not count as
		// a tap.
		touch(content, MotionEvent.ACTION_MOVE, 600, 400);
		touch(content, MotionEvent.ACTION_UP, 600, 400);
		assertEquals(1, taps[0]);

		ClipEntity clip = new ClipEntity(0, 0, 800, 480);
		activity.scene.attachChild(clip);
		// The clip's bounds go from full screen to 100, 100, 400, 200 over 0.5 seconds, and the
		// listener counts how many times it finishes.
		clip.registerEntityModifier(new EntityBoundsModifier(0.5f, 0, 0, 800, 480, 100, 100, 400, 200, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
				finished[0]++;
			}
		}));
		// After 400 ms the 0.5 s modifier is still running; another 200 ms brings the total to 600
		// ms, past its end, so it finishes exactly once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(0, finished[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, finished[0]);
	}

	@Test
	public void aCountdownStartedAgainWhenItFinishesCountsAgain() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		IFont font = new IFont() {
			public void load() {}
			public Letter getLetter(char pCharacter) { return null; }
			public float getLineHeight() { return 10; }
		};
		final CountdownText countdown = new CountdownText(font, 1, activity.getVertexBufferObjectManager());
		activity.scene.attachChild(countdown);
		final int[] finished = {0};
		countdown.start(1, 0.1f, new CountdownText.CountdownListener() {
			@Override
			public void onFinished() {
				if (++finished[0] == 1) {
					// This restarts the countdown from inside its own finish callback, and the
					// check stops a third start.
					countdown.start(2, 0.1f, this);
				}
			}
		});
		// One second is far longer than both short runs, so a count of 2 shows that the restarted
		// run finished and nothing began after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(2, finished[0]);
	}
}
