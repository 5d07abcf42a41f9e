package com.zensarel.game.pandarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.entity.creature.TigerEnemy;
import com.zensarel.game.pandarun.layer.TileLayer;
import com.zensarel.game.pandarun.level.map.MapLoader;
import com.zensarel.game.pandarun.pool.EntityPoolManager;
import com.zensarel.game.pandarun.pool.GlobalPool;
import com.zensarel.game.pandarun.pool.TrailManager;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.scene.Tutorial;
import com.zensarel.game.pandarun.spawn.Item;
import com.zensarel.game.pandarun.spawn.LevelConfig;
import com.zensarel.game.pandarun.spawn.MapSpawner;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The run's world: the map, the spawner, the sprite-sheet animations and the particle pools. */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {

	private static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** True when the live ground reaches from the left edge past the right one. */
	private static boolean groundCoversScreen() {
		// The first pass takes the farthest right end among pieces starting at or left of 0. The
		// second pass extends the reach through pieces that start within it, in list order, so a
		// piece listed before the one it joins is not chained.
		float reach = 0;
		Array<? extends GameEntity> grounds = TrailManager.getInstance().getAll();
		for (int i = 0; i < grounds.size; i++) {
			if (grounds.get(i).getX() <= 0) {
				reach = Math.max(reach, grounds.get(i).getX() + grounds.get(i).getWidth());
			}
		}
		for (int i = 0; i < grounds.size; i++) {
			if (grounds.get(i).getX() <= reach) {
				reach = Math.max(reach, grounds.get(i).getX() + grounds.get(i).getWidth());
			}
		}
		// True only when the joined ground reaches the full screen width.
		return reach >= MapSpawner.getScreenWidth();
	}

	@Test
	public void mapFileLoadsIntoItsChunks() throws Exception {
		MapLoader loader = GameTestSupport.start().getGameManager();

		// These counts and values are fixed by the map asset the game loads.
		assertEquals(19, loader.getSegmentCount());
		assertEquals(8, loader.getGrid().length);
		assertEquals(6, loader.getLayout()[0][1]);
		LevelConfig obstacles = loader.getSegment(1);
		assertEquals("obstacles", obstacles.getTitle());
		// An item line names its tile, which resolves to the object's id and type; x and y follow.
		Item log = obstacles.getBundles().get(1).getItems().get(0);
		assertEquals(5, log.getAmount());
		assertEquals(ObjectType.OBSTACT_SOLID.getCode(), log.getType());
		assertEquals(300f, log.getPrice(), 0);
		assertEquals(-109f, log.getWidth(), 0);
		// A coin keeps its star value as its rank and is drawn at scale 1.
		Item coin = loader.getSegment(0).getBundles().get(1).getItems().get(0);
		assertEquals(ObjectType.ITEM_COIN.getCode(), coin.getType());
		assertEquals(1f, coin.getHeight(), 0);
	}

	@Test
	public void spawnerFillsTheScreenKeepsSpawningAndHoldsPowerUpsToTheirCooldowns() throws Exception {
		PandaRun game = GameTestSupport.start();
		Tutorial.getInstance().setEnabled(false);
		// A fixed seed makes the spawner's random choices, and so the magnet times, repeat from
		// run to run.
		MathUtils.random.setSeed(7);
		// A spawner of its own, driven as the run loop drives the scene's: 300 px/s in 0.1 s steps.
		MapSpawner spawner = new MapSpawner(game, SceneManager.findScene(GameScene.class));
		spawner.resetRun();
		assertTrue(groundCoversScreen());

		List<Float> magnets = new ArrayList<>();
		int items = 0;
		for (int tenths = 1; tenths <= 3000; tenths++) {
			// 3000 steps of 0.1 s make 300 s of run time; 30 px a step is 300 px/s.
			spawner.update(0.1f, 30);
			// Only a rise in the active count is seen. A magnet freed and another spawned within
			// one step count as none.
			if (GlobalPool.getInstance().getActive(ObjectType.ITEM_MAGNET).size > magnets.size()) {
				// Steps to seconds: step 200 is 20.0 s.
				magnets.add(tenths / 10f);
			}
			if (tenths == 2000) {
				// The pool size at 200 s is the baseline for the check after the loop.
				items = GlobalPool.getInstance().getAll().size;
			}
		}

		// Pickups keep coming as the world scrolls on.
		assertTrue(GlobalPool.getInstance().getAll().size > items);
		// The first magnet waits half its 40 s cooldown, and each later one the full cooldown.
		assertTrue(magnets.toString(), magnets.size() >= 3);
		assertTrue(magnets.toString(), magnets.get(0) >= 20);
		for (int i = 1; i < magnets.size(); i++) {
			assertTrue(magnets.toString(), magnets.get(i) - magnets.get(i - 1) >= 40);
		}
	}

	@Test
	public void crocodileIdlesInALoopAndReportsTheEndOfItsAttack() throws Exception {
		GameTestSupport.start();
		TigerEnemy crocodile = new TigerEnemy();
		crocodile.configure(Item.getDefault().setType(ObjectType.ATTACK_CROCODILE).setAmount(32));
		IEntity sprite = ((TileLayer) crocodile.getBehavior()).getTiles().getChildByIndex(0);
		float idle0 = sprite.getY();

		// The sheet runs at 8 fps with two idle frames.
		crocodile.onUpdate(0.13f);
		assertNotEquals(idle0, sprite.getY(), 0.01f);
		crocodile.onUpdate(0.13f);
		assertEquals(idle0, sprite.getY(), 0.01f);

		// The panda comes close in front of it.
		Panda panda = SceneManager.findScene(GameScene.class).getPlayer();
		panda.setPosition(100, 300);
		// checkAttack alone does not start the attack; the next update does.
		crocodile.checkAttack(panda);
		assertFalse(crocodile.isAttackStarted());
		crocodile.onUpdate(0.13f);
		assertTrue(crocodile.isAttackStarted());
		assertFalse(crocodile.isReady());
		crocodile.onUpdate(0.13f);
		// Ready again one frame later marks the end of the attack.
		assertTrue(crocodile.isReady());
	}

	@Test
	public void splashParticlesGoBackToTheirPoolWhenTheirTweenEnds() throws Exception {
		GameTestSupport.start();
		// A run starts as the home screen's play button starts it.
		GameScene scene = SceneManager.findScene(GameScene.class);
		// Restarted before it is shown, as the play button does.
		scene.restart();
		SceneManager.replaceScene(scene);
		scene.spawnSplash(320, 300);
		// One second lets the splash tweens end, so their sparks go back to the pool.
		advance(1000);

		// Forty blue sparks were freed, so forty more come from the pool and add no new sprite.
		int sprites = scene.getParticleLayer().getChildCount();
		for (int i = 0; i < 40; i++) {
			EntityPoolManager.getInstance().obtainParticle(4);
		}
		// An unchanged child count shows every obtain reused a freed sprite.
		assertEquals(sprites, scene.getParticleLayer().getChildCount());
	}
}
