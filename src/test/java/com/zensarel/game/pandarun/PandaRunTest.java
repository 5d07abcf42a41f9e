/*
 * Drives the activity through its start and its exit. After setup it closes any scene stacked over
 * home, checks the home buttons and starts a run. It then checks that losing window focus mid-run
 * pauses the run and saves coins, and that back on home saves and finishes the activity. Each save
 * is verified by re-initialising GameData and reading the coin count back.
 */
package com.zensarel.game.pandarun;

import static com.zensarel.game.pandarun.GameTestSupport.art;
import static com.zensarel.game.pandarun.GameTestSupport.find;
import static com.zensarel.game.pandarun.GameTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.scene.MainMenuScene;
import com.zensarel.game.pandarun.scene.ScenePause;
import com.zensarel.game.pandarun.shop2.GameData;

/**
 * The start: PandaRun loads everything and reaches home; leaving it saves.
 */
@RunWith(RobolectricTestRunner.class)
public class PandaRunTest {
	private PandaRun game;

	@Before
	public void startGame() throws Exception {
		game = GameTestSupport.start();
		// A fixed 1.5 s of looper time lets the transitions after start finish before the scene
		// stack is inspected.
		run(1500);
		// A promotion may open over home first; the player closes it.
		while (top(game) != game.getEngine().getScene()) {
			// Back is pressed until the deepest scene is the engine's own scene, so no child scene
			// is left over home.
			game.onBackPressed();
			run(1500);
		}
	}

	private static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void startReachesHomeAndFocusLossInARunPausesAndSaves() {
		assertTrue(top(game) instanceof MainMenuScene);
		for (String button : new String[] { "b_h_play", "b_h_friend", "b_h_challenge", "b_h_mission", "b_h_shop", "b_h_option" }) {
			assertNotNull(button, find(top(game), art(button)));
		}
		GameTestSupport.tap(game, find(top(game), art("b_h_play")));
		run(2000);
		assertTrue(game.getEngine().getScene() instanceof GameScene);
		GameData.getInstance().getCoins().addCoins(321);

		// Focus loss is called directly, and the pause scene must already be on top with no looper
		// time run.
		game.onWindowFocusChanged(false);
		assertTrue(top(game) instanceof ScenePause);
		long held = GameData.getInstance().getCoins().getCoins();
		// The check is at least 321 rather than exactly 321, since coins picked up during the 2 s
		// of play also count.
		assertTrue(held >= 321);
		// Re-initialising reloads the saved state, so an equal count shows that the focus loss
		// wrote the coins out.
		GameData.init();
		assertEquals(held, GameData.getInstance().getCoins().getCoins());
	}

	@Test
	public void backOnHomeSavesAndFinishes() {
		GameData.getInstance().getCoins().addCoins(55);
		assertFalse(game.isFinishing());
		game.onBackPressed();
		assertTrue(game.isFinishing());
		GameData.init();
		// A result of exactly 55 means the fresh start held no coins and back saved the sum before
		// finishing.
		assertEquals(55, GameData.getInstance().getCoins().getCoins());
	}
}
