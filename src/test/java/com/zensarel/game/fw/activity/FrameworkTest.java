/*
 * Robolectric tests that start a minimal GSActivity subclass and check three things: the splash
 * timing before loading, scene switching with stacked child scenes and back handling, and audio
 * settings surviving a restart. The Game subclass records the callbacks it receives into events,
 * logging scene changes as old>new type. Each test then compares that list against the expected
 * order.
 */
package com.zensarel.game.fw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensarel.game.fw.ActionCallback;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.PreferenceStore;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.scene.BaseScene;
import com.zensarel.game.fw.scene.ModalScene;
import com.zensarel.game.fw.scene.SplashScene;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The framework's start-up, scene flow and audio settings, through a minimal game activity. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/**
	 * Preferences come from GamePrefs, initialised in c. Only e, d, the scene-change hook and
	 * onFinishedLoaded leave entries in events.
	 */
	public static class Game extends GSActivity {
		final List<String> events = new ArrayList<>();

		@Override
		public PreferenceStore getGameRef() {
			return GamePrefs.getInstance();
		}

		@Override
		public void c() {
			GamePrefs.initialize(this);
		}

		@Override
		public void e() {
			events.add("loaded");
		}

		@Override
		public void d() {
			events.add("ads");
		}

		@Override
		public ActionCallback b() {
			return null;
		}

		@Override
		public int a() {
			return 0;
		}

		@Override
		public void a(int oldSceneType, int newSceneType) {
			events.add(oldSceneType + ">" + newSceneType);
		}

		@Override
		protected void onFinishedLoaded() {
			events.add("finished");
		}
	}

	/**
	 * Runs the main-looper tasks due within the given time, since a paused looper only moves when
	 * told to.
	 */
	private static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void splashLoadsTheGameWhenItsTimeIsUp() {
		// AsyncTasks run inline on the calling thread, so loading completes within the same looper
		// advance that triggers it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		assertTrue(game.getEngine().getScene() instanceof SplashScene);

		// Nothing has loaded at 1.5 s; by 2.5 s the load has run and fired its three callbacks in
		// order.
		advance(1500);
		assertTrue(game.events.isEmpty());
		advance(1000);
		assertEquals("[loaded, ads, finished]", game.events.toString());
	}

	@Test
	public void scenesSwitchPopupsStackOnTheDeepestChildAndBackCloses() {
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		final int[] shown = {0};
		// hide is overridden only to count calls; switching to scene 3 calls it once on home.
		BaseScene home = new BaseScene(3, game.getCamera()) {
			@Override
			public void hide() {
				shown[0]++;
			}
		};
		ModalScene panel = new ModalScene(7);
		ModalScene popup = new ModalScene(16);
		SceneManager.register(home);
		SceneManager.register(panel);
		SceneManager.register(popup);

		SceneManager.switchScene(3);
		assertSame(home, game.getEngine().getScene());
		assertEquals(1, shown[0]);
		panel.showOn(home);
		// attachScene puts the popup on the deepest child, the panel, not directly on home.
		SceneManager.attachScene(popup);
		assertSame(popup, panel.getChildScene());

		popup.back();
		assertSame(panel, home.getChildScene());
		assertNull(panel.getChildScene());
		// The back key then closes the panel, leaving home with no child.
		game.onBackPressed();
		assertFalse(home.hasChildScene());
		// Trace: 0>3 is the switch, 3>7 the panel, 7>16 the popup, then 16>7 and 7>3 as each one
		// closes.
		assertEquals("[0>3, 3>7, 7>16, 16>7, 7>3]", game.events.toString());
	}

	@Test
	public void audioFollowsTheSavedSoundAndMusicSettings() {
		Robolectric.buildActivity(Game.class).setup();
		assertTrue(AudioManager.isSoundEnabled());
		Music theme = AudioManager.loadMusic(0, "theme.ogg");
		AudioManager.playMusic(0, false);
		assertTrue(theme.isPlaying());
		// Disabling all modes stops the music already playing and saves the setting.
		AudioManager.disable(AudioManager.MODE_ALL);
		assertFalse(theme.isPlaying());

		// A new start reads the saved settings back.
		Robolectric.buildActivity(Game.class).setup();
		assertFalse(AudioManager.isSoundEnabled());
		theme = AudioManager.loadMusic(0, "theme.ogg");
		AudioManager.playMusic(0, false);
		assertFalse(theme.isPlaying());
		// Enabling only music resumes track 0 while sound stays off.
		AudioManager.enable(AudioManager.MODE_MUSIC, 0);
		assertTrue(theme.isPlaying());
		assertFalse(AudioManager.isSoundEnabled());
	}
}
