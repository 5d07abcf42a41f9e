package com.zensarel.game.pandarun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.robolectric.Robolectric;

import com.zensarel.game.fw.factory.TextureRegionCache;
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
		// Background work that an earlier game started ends with it, not in this one.
		finishAsyncTasks();
		// The stub server has to be up before the activity starts, because start waits for the
		// server clock to sync.
		GameServerStub.start();
		PandaRun game = Robolectric.buildActivity(PandaRun.class).setup().get();
		await(() -> game.getEngine().getScene() instanceof MainMenuScene);
		await(() -> !ServerClock.getInstance().isNeedsFetch());
		return game;
	}

	public static void await(BooleanSupplier done) {
		// At least ten seconds of real time for background work on a slow machine. The condition
		// is read once a round, so a state that held when the loop ended is the one asserted.
		boolean reached = done.getAsBoolean();
		// Each round also advances the looper by 20 ms, so 5000 rounds move the game clock by up
		// to 100 s.
		for (int i = 0; i < 5000 && !reached; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				// The sleep lets real background threads progress; idleFor only moves the looper's
				// clock.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			reached = done.getAsBoolean();
		}
		// Fails if the condition never held, rather than returning.
		assertTrue("timed out", reached);
	}

	/**
	 * Waits for the AsyncTasks started so far and delivers their results. The game starts its
	 * tasks on the serial executor, so a marker handed to it after them runs once they are done.
	 */
	public static void finishAsyncTasks() {
		// Runs pending main-thread work first, so tasks it starts are queued before the marker.
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		await(() -> done.getCount() == 0);
		// Delivers the results that the finished tasks posted back to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The deepest child scene shown: the one that takes the touches. */
	public static Scene top(PandaRun game) {
		Scene scene = game.getEngine().getScene();
		// Returns the root itself when no child scene is shown.
		while (scene.hasChildScene()) {
			scene = scene.getChildScene();
		}
		return scene;
	}

	/** The first visible sprite under the entity that matches. */
	public static Sprite find(Entity entity, Predicate<Entity> match) {
		// An invisible entity hides its whole subtree, so its children are not searched.
		if (!entity.isVisible()) {
			return null;
		}
		// Depth-first in child index order; null when nothing matches.
		if (entity instanceof Sprite && match.test(entity)) {
			return (Sprite) entity;
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			Sprite found = find((Entity) entity.getChildByIndex(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Whether a visible text under the entity reads the given string. */
	public static boolean shows(Entity e, String text) {
		// Only the text itself has to be visible. Children of an invisible entity are still
		// searched here, unlike in find.
		if (e.isVisible() && e instanceof Text && ((Text) e).getText().toString().equals(text)) {
			return true;
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			if (shows((Entity) e.getChildByIndex(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Matches sprites drawn with the named region of the loaded packs. */
	public static Predicate<Entity> art(String name) {
		ITextureRegion region = TextureRegionCache.findRegion(name + ".png");
		// Compares by identity with the cached region. The cast holds only where the caller has
		// already checked for a Sprite, as find does.
		return e -> ((Sprite) e).getTextureRegion() == region;
	}

	/** Sends a touch at a point of the camera through the game's view. */
	public static void touch(PandaRun game, int action, float x, float y) {
		View surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * surface.getWidth() / 800f, y * surface.getHeight() / 480f, 0);
		surface.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Taps the middle of the sprite. */
	public static void tap(PandaRun game, Sprite b) {
		// The centre in scene coordinates, so parent positions and scales are included. Down and
		// up follow at the same point with no time between.
		float[] c = b.convertLocalToSceneCoordinates(b.getWidth() * 0.5f, b.getHeight() * 0.5f);
		touch(game, MotionEvent.ACTION_DOWN, c[0], c[1]);
		touch(game, MotionEvent.ACTION_UP, c[0], c[1]);
	}
}
