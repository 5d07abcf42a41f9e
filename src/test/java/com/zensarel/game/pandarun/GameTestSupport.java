package com.zensarel.game.pandarun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import com.zensarel.game.pandarun.leaderboard.ServerClock;
import com.zensarel.game.pandarun.scene.MainMenuScene;
import com.zensarel.game.server.GameServerStub;

/**
 * Starts the game as a device would, with its servers on this machine, and runs the main looper
 * until background work has come back.
 */
public final class GameTestSupport {
	private GameTestSupport() {
	}

	/**
	 * Returns once the home scene shows and the server clock is synced.
	 */
	public static PandaRun start() throws Exception {
		GameServerStub.start();
		PandaRun game = Robolectric.buildActivity(PandaRun.class).setup().get();
		await(() -> game.getEngine().getScene() instanceof MainMenuScene);
		await(() -> !ServerClock.getInstance().isNeedsFetch());
		return game;
	}

	public static void await(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Waits for the AsyncTasks in flight and delivers their results.
	 */
	public static void finishAsyncTasks() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
