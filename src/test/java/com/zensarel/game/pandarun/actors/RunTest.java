/*
 * Plays runs end to end through the real game. Each test seeds the random generator, starts the
 * game and turns the tutorial off. It then keeps the game scene, its panda and the quest stats
 * that every check reads. play() closes anything shown over home and taps the play button. Helpers
 * then advance the main looper to move the engine clock, send touches through the view, and place
 * objects beside the panda with spawn(). The tests cover scrolling, jumps, coins, hits, the
 * shield, power-ups, the boar, consumables, the tutorial and pause.
 */
package com.zensarel.game.pandarun.actors;

import static com.zensarel.game.pandarun.GameTestSupport.art;
import static com.zensarel.game.pandarun.GameTestSupport.find;
import static com.zensarel.game.pandarun.GameTestSupport.shows;
import static com.zensarel.game.pandarun.GameTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.GameTestSupport;
import com.zensarel.game.pandarun.PandaRun;
import com.zensarel.game.pandarun.actors.entity.CoinPickup;
import com.zensarel.game.pandarun.data.GameConstants;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.data.RunStats;
import com.zensarel.game.pandarun.data.consumable.HeadStart;
import com.zensarel.game.pandarun.data.consumable.PowerBooster;
import com.zensarel.game.pandarun.data.consumable.ScoreBooster;
import com.zensarel.game.pandarun.ground.TiledGround;
import com.zensarel.game.pandarun.items.ToggleItem;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.pool.TrailManager;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.scene.ReviveDialog;
import com.zensarel.game.pandarun.scene.ScenePause;
import com.zensarel.game.pandarun.scene.Tutorial;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.spawn.Item;

/**
 * A run played from the home screen's play button, with the engine clock advanced by the main
 * looper and touches sent through the game's view.
 */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
	private PandaRun game;
	private GameScene scene;
	private Panda panda;
	private RunStats stats;

	@Before
	public void startGame() throws Exception {
		// Seeding before the start fixes what the spawner generates, so object positions and
		// counts repeat from run to run.
		MathUtils.random.setSeed(8);
		game = GameTestSupport.start();
		// A player who has done the tutorial.
		Tutorial.getInstance().setEnabled(false);
		// Looked up once here and read after play(), so each test checks the scene that the play
		// button switches to.
		scene = SceneManager.findScene(GameScene.class);
		panda = scene.getPlayer();
		stats = QuestManager.getInstance().getStats();
	}

	private void play() {
		run(1500);
		// A promotion may open over home first; the player closes it.
		for (int i = 0; i < 3 && game.getEngine().getScene().hasChildScene(); i++) {
			game.onBackPressed();
			run(1500);
		}
		tap(game.getEngine().getScene(), "b_h_play");
		// The switch is checked with no looper time after the tap, so the play button must replace
		// the scene during the touch dispatch itself.
		assertTrue(game.getEngine().getScene() instanceof GameScene);
	}

	private static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void tapScreen() {
		// The point 400, 240 is the centre of the 800 by 480 camera; touch scales it to the view's
		// real size.
		touch(game, MotionEvent.ACTION_DOWN, 400, 240);
		touch(game, MotionEvent.ACTION_UP, 400, 240);
	}

	/** Taps the button drawn with the art on the scene. */
	private void tap(Scene on, String name) {
		Sprite b = find(on, art(name));
		// Fails with the art name when no visible sprite drawn with that region is found.
		assertNotNull(name, b);
		GameTestSupport.tap(game, b);
	}

	/** Puts an object from the object table just ahead of or on the panda, the way the spawner does. */
	private GameEntity spawn(ObjectType type, int id, float dx, float dy) {
		// Height 1 is the draw scale, as the spawner sets it for a coin; the id goes in as the
		// amount.
		GameEntity e = scene.spawnActor(Item.getDefault().setType(type).setAmount(id).setHeight(1), 9);
		// The position is set after spawning and relative to the panda, so dx and dy are offsets
		// from where it stands now; the world scrolls left, so a positive dx is ahead.
		e.setPosition(panda.getX() + dx, panda.getY() + dy);
		return e;
	}

	@Test
	public void runStartsScrollsAndScores() {
		play();
		// The first ground piece in the pool; the change in its x measures the scroll.
		TiledGround ground = TrailManager.getInstance().getAll().first();
		float x0 = ground.getX();

		run(500);

		assertTrue(panda.isAlive());
		// Half a second at 250 px/s is 125 px, with 10 px allowed for frame timing.
		assertEquals(250f * 0.5f, x0 - ground.getX(), 10f);
		assertTrue(stats.getDistance() > 0);
		// The total must hold at least the distance score at the current multiplier, since other
		// points only add to it.
		assertTrue(stats.getTotalScore() >= RunStats.computeDistanceScore(stats.getDistance(), stats.getMultiplier()));
	}

	/** The highest point the panda reaches before it starts to come down. */
	private float apex() {
		float top = panda.getY();
		// Samples y every 20 ms, for at most 100 samples or 2 s. Screen y grows downward, so the
		// first sample larger than the one before means the fall has begun. The break comes before
		// top is updated, so the previous sample is returned.
		for (int i = 0; i < 100; i++) {
			run(20);
			if (panda.getY() > top) {
				break;
			}
			top = panda.getY();
		}
		return top;
	}

	@Test
	public void tapJumpsAndSecondTapInTheAirJumpsAgain() {
		play();
		panda.setMode(0); // ghost: nothing on the track ends this run
		float ground = panda.getY();

		tapScreen();
		float single = apex();
		// Because y grows downward, ground minus apex is the jump height, which must be within 10
		// px of the constant.
		assertEquals(GameConstants.JUMP_HEIGHT, ground - single, 10f);
		run(1000);
		// A second after the apex the panda is back on the ground, within half a pixel.
		assertEquals(ground, panda.getY(), 0.5f);

		tapScreen();
		run(300);
		// This second tap comes 300 ms after the first, while the panda is in the air. The apex
		// that follows must be more than 100 px above the single jump's apex.
		tapScreen();
		float twice = apex();
		assertTrue(single - twice > 100);
	}

	@Test
	public void aCoinTouchedGoesToTheRunAndTheWallet() {
		play();
		long wallet = GameData.getInstance().getCoins().getCoins();
		// The offset 10, 10 puts the coin on the panda, so the next 50 ms of updates collect it.
		CoinPickup coin = (CoinPickup) spawn(ObjectType.ITEM_COIN, 12, 10, 10);
		// A bonus of 1 is a lone coin.
		coin.setBonus(1);

		run(50);

		assertTrue(coin.isCollected());
		assertEquals(1, stats.getCoins());
		assertEquals(wallet + 1, GameData.getInstance().getCoins().getCoins());
		// Collecting a coin also adds energy; the consumables test below relies on 10 per coin.
		assertTrue(panda.getEnergy().getEnergy() > 0);

		// The double coin pack, bought as its saved state restores it, doubles the next coin.
		((ToggleItem) GameData.getInstance().getIapPacks().getChild(0)).fromSaveString("1");
		((CoinPickup) spawn(ObjectType.ITEM_COIN, 12, 10, 10)).setBonus(1);
		run(50);
		// 1 + 2: the doubled coin adds two to both the run and the wallet.
		assertEquals(3, stats.getCoins());
		assertEquals(wallet + 3, GameData.getInstance().getCoins().getCoins());
	}

	@Test
	public void coinsOfARowCountOneEachAndTheHudShowsTheMultiplier() {
		play();
		for (int i = 0; i < 2; i++) {
			CoinPickup coin = (CoinPickup) spawn(ObjectType.ITEM_COIN, 12, 10, 10);
			coin.setBonus(8); // the spawner's bonus for a coin of a row of eight
			run(50);
		}
		// Each coin still counts one, and the HUD must show a text reading x followed by the
		// current multiplier.
		assertEquals(2, stats.getCoins());
		assertTrue(shows(scene, "x" + stats.getMultiplier()));
	}

	@Test
	public void aHitWithoutShieldEndsTheRunAndOffersTheRevive() {
		play();
		// A solid obstacle 40 px ahead is reached within the half second that follows.
		spawn(ObjectType.OBSTACT_SOLID, 5, 40, 0);

		run(500);
		assertFalse(panda.isAlive());
		// gameOver is a static flag on Panda, set together with the death.
		assertTrue(Panda.gameOver);
		run(1500);
		// The revive dialog opens by itself 1.5 s later, as a child of the game scene.
		assertTrue(scene.getChildScene() instanceof ReviveDialog);

		// Paying for the revive puts the panda back on new ground.
		long wallet = GameData.getInstance().getCoins().getCoins();
		GameData.getInstance().getCoins().addCoins(500);
		run(1500);
		tap(scene.getChildScene(), "b_yes");
		// 500 coins were added and the wallet is back to its count before them, so the revive cost
		// exactly 500.
		assertEquals(wallet, GameData.getInstance().getCoins().getCoins());
		assertTrue(panda.isAlive());
		assertFalse(Panda.gameOver);
		run(1500);
		// After another 1.5 s the dialog is gone and the panda stands above y 0.
		assertFalse(scene.hasChildScene());
		assertTrue(panda.isAlive());
		assertTrue(panda.getY() > 0);
	}

	@Test
	public void theShieldTakesOneHit() {
		play();
		// The shield pickup is placed on the panda, and its sprite shows once collected.
		spawn(ObjectType.ITEM_SHIELD, 29, 0, 0);
		run(50);
		assertTrue(panda.shieldSprite.isVisible());

		spawn(ObjectType.OBSTACT_SOLID, 5, 40, 0);
		// 600 ms covers the 40 px to the obstacle; the shield takes the hit and hides.
		run(600);
		assertTrue(panda.isAlive());
		assertFalse(panda.shieldSprite.isVisible());
	}

	@Test
	public void powerUpsTakeEffectAndEndWithTheirTimers() {
		play();
		panda.setMode(0); // ghost: nothing on the track ends this run

		spawn(ObjectType.ITEM_MAGNET, 13, 0, 0);
		run(50);
		assertTrue(panda.isMagnetActive());
		// The magnet pulls in a coin out of reach above.
		CoinPickup coin = (CoinPickup) spawn(ObjectType.ITEM_COIN, 12, 200, -150);
		// The coin starts 200 px ahead and 150 px above, out of plain contact, so only the
		// magnet's pull can collect it within 600 ms.
		run(600);
		assertTrue(coin.isCollected());

		// A supercoin is worth 10 coins at level 0.
		int coins = stats.getCoins();
		spawn(ObjectType.ITEM_SUPERCOIN, 17, 0, 0);
		run(50);
		assertEquals(coins + 10, stats.getCoins());

		// Enrage needs a full meter and a swipe right; it smashes what it runs into.
		panda.getEnergy().fill();
		// A drag from x 300 to x 400 at mid-height is the swipe right, and enrage must be on right
		// after the up.
		touch(game, MotionEvent.ACTION_DOWN, 300, 240);
		touch(game, MotionEvent.ACTION_MOVE, 400, 240);
		touch(game, MotionEvent.ACTION_UP, 400, 240);
		assertTrue(panda.isBoostMode(1));
		spawn(ObjectType.OBSTACT_SOLID, 5, 40, 0);
		run(600);
		// The smashed obstacle counts once in the run's item count.
		assertEquals(1, stats.getItemCount());

		// Magnet 10 s, enrage 10 s.
		run(9500);
		assertFalse(panda.isMagnetActive());
		assertFalse(panda.isBoostMode(1));
		// Once both timers end, the energy is 0, so the full meter spent on enrage is not left
		// over.
		assertEquals(0, panda.getEnergy().getEnergy());
	}

	@Test
	public void theBoarTramplesObstaclesUntilASpringThrowsThePandaOff() {
		play();
		// The boar pickup on the panda starts a ride.
		spawn(ObjectType.ITEM_PIG, 15, 0, 0);
		run(50);
		assertTrue(panda.isRiding());

		spawn(ObjectType.OBSTACT_SOLID, 5, 40, 0);
		run(600);
		// The ride continues through the obstacle, which counts once as trampled.
		assertTrue(panda.isRiding());
		assertEquals(1, stats.getItemCount());

		spawn(ObjectType.OBSTACT_SPIKE, 7, 40, 0);
		run(600);
		assertTrue(panda.isAlive());
		// The spike ends the ride but not the run.
		assertFalse(panda.isRiding());
	}

	@Test
	public void eachConsumableIsUsedFromTheRunStartBar() {
		// The inventory is filled before play, so the start bar offers each consumable.
		GameData.getInstance().getInventory().findItem(HeadStart.class).add(1);
		GameData.getInstance().getInventory().findItem(ScoreBooster.class).add(1);
		GameData.getInstance().getInventory().findItem(PowerBooster.class).add(1);
		play();
		run(100);

		tap(scene, "i_reward_full_power");
		CoinPickup coin = (CoinPickup) spawn(ObjectType.ITEM_COIN, 12, 0, 10);
		coin.setBonus(1);
		// One coin gives 10 energy times 1.25, which is 12.5; the meter reads back 12.
		run(50);
		// 10 energy a coin, a quarter more with the booster.
		assertEquals(12, panda.getEnergy().getEnergy());

		int multiplier = stats.getMultiplier();
		tap(scene, "i_reward_score_booster");
		// The score booster adds 5 to the multiplier at once.
		assertEquals(multiplier + 5, stats.getMultiplier());

		tap(scene, "i_reward_head_start");
		assertTrue(panda.isBoostMode(0));
		run(100);
		// 100 ms after the head start the scroll speed is 800 px/s, against 250 px/s in a normal
		// run.
		assertEquals(800f, panda.getScrollSpeed(), 0);

		// Each consumable used from the bar takes its one unit out of the inventory.
		assertEquals(0, GameData.getInstance().getInventory().findItem(HeadStart.class).getAmount());
		assertEquals(0, GameData.getInstance().getInventory().findItem(ScoreBooster.class).getAmount());
		assertEquals(0, GameData.getInstance().getInventory().findItem(PowerBooster.class).getAmount());
	}

	@Test
	public void theFirstRunWalksThroughTheTutorialToItsEnd() {
		Tutorial tutorial = Tutorial.getInstance();
		// Turned back on here, since startGame turned it off.
		tutorial.setEnabled(true);
		play();
		// The player does what each hint asks: tap, double-tap, hold, swipe down, swipe right.
		for (int i = 0; i < 1200 && tutorial.isEnabled(); i++) {
			// Polls every 50 ms for at most 1200 rounds, plus any time the actions themselves run.
			run(50);
			// No input is sent while the tutorial is busy, so each action lands on the hint it
			// answers.
			if (tutorial.isBusy()) {
				continue;
			}
			// Only steps 0, 2, 6, 8 and 12 get input here; the loop lets the other steps pass with
			// time alone.
			if (tutorial.isStep(0)) {
				tapScreen();
			} else if (tutorial.isStep(2)) {
				tapScreen();
				run(300);
				tapScreen();
			} else if (tutorial.isStep(6)) {
				touch(game, MotionEvent.ACTION_DOWN, 400, 240);
				// The 400 ms between down and up makes the hold.
				run(400);
				touch(game, MotionEvent.ACTION_UP, 400, 240);
			} else if (tutorial.isStep(8)) {
				// Waits 600 ms, then swipes down from y 200 to y 300.
				run(600);
				touch(game, MotionEvent.ACTION_DOWN, 400, 200);
				touch(game, MotionEvent.ACTION_MOVE, 400, 300);
				touch(game, MotionEvent.ACTION_UP, 400, 300);
			} else if (tutorial.isStep(12)) {
				touch(game, MotionEvent.ACTION_DOWN, 300, 240);
				touch(game, MotionEvent.ACTION_MOVE, 400, 240);
				touch(game, MotionEvent.ACTION_UP, 400, 240);
			}
		}
		assertFalse(tutorial.isEnabled());
		// The flag is read with true as its default, so it passes only if finishing the tutorial
		// saved it as false.
		assertFalse(GamePrefs.getInstance().getFlag("tuts_enable", true));
	}

	@Test
	public void thePauseButtonPausesTheRun() {
		play();
		run(200);
		tap(scene, "b_pause");
		assertTrue(scene.getChildScene() instanceof ScenePause);
		long score = stats.getTotalScore();
		run(1000);
		// A second of looper time while paused leaves the score unchanged.
		assertEquals(score, stats.getTotalScore());
	}
}
