package com.zensarel.game.pandarun.scene;

import static com.zensarel.game.pandarun.GameTestSupport.art;
import static com.zensarel.game.pandarun.GameTestSupport.find;
import static com.zensarel.game.pandarun.GameTestSupport.shows;
import static com.zensarel.game.pandarun.GameTestSupport.top;
import static com.zensarel.game.pandarun.GameTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.scene.ModalScene;
import com.zensarel.game.pandarun.GameTestSupport;
import com.zensarel.game.pandarun.PandaRun;
import com.zensarel.game.pandarun.data.consumable.MysteryBox;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.GameServices;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop3.SkipMissionItem;

/**
 * The menus through the running game: each panel opens over its parent from its button, answers
 * its buttons, and closes on back.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScenesTest {
	private PandaRun game;
	private Scene home;

	@Before
	public void startGame() throws Exception {
		game = GameTestSupport.start();
		home = game.getEngine().getScene();
		// Lets the home scene finish its startup tasks before the promo check.
		settle();
		// The promo dialog that greets the first visit home.
		if (home.hasChildScene()) {
			tap("b_later");
		}
		assertFalse(home.hasChildScene());
	}

	private static void settle() {
		// Advances the main looper's clock by 1.5 s, running animations and posted tasks that fall
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	/** Taps the first sprite found with one of the given arts on the top scene. */
	private void tap(String... arts) {
		Sprite b = null;
		// The arts are alternatives, such as the on and off look of one toggle; the first found is
		// tapped.
		for (int i = 0; i < arts.length && b == null; i++) {
			b = find(top(game), art(arts[i]));
		}
		assertNotNull(arts[0] + " on " + top(game), b);
		tap(b);
	}

	/** Taps the middle of the sprite and lets the game settle. */
	private void tap(Sprite b) {
		GameTestSupport.tap(game, b);
		settle();
	}

	/** Taps a point of the camera and lets the game settle. */
	private void tapAt(float x, float y) {
		// A tap needs both down and up; either alone does not press a button.
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
		settle();
	}

	private void back() {
		game.onBackPressed();
		settle();
	}

	private void assertTop(Class<?> type) {
		assertTrue(type.getSimpleName() + " expected, was " + top(game), type.isInstance(top(game)));
	}

	@Test
	public void homeButtonsOpenTheirPanelsAndBackClosesThem() {
		String[] buttons = { "b_h_friend", "b_h_challenge", "b_h_mission", "b_h_shop", "b_h_option" };
		// Matched to the buttons by index, so both arrays must keep the same order.
		Class<?>[] scenes = { ReviveScene.class, DailyRewardScreen.class, MissionScene.class, ChallengeScene.class,
				SettingsScene.class };
		for (int i = 0; i < buttons.length; i++) {
			tap(buttons[i]);
			// Panels open as modal children of home, not as a replacement scene.
			assertSame(home, ((ModalScene) top(game)).getParentScene());
			assertTop(scenes[i]);
			back();
			// The button name in the message shows which panel failed to close.
			assertFalse(buttons[i], home.hasChildScene());
		}
	}

	@Test
	public void settingsOpenCreditsTheRateLinkAndTheGraphicsPrompt() {
		tap("b_h_option");
		tap("b_credits");
		assertTop(AchievementScene.class);
		back();
		assertTop(SettingsScene.class);

		tap("b_rateus");
		assertEquals(game.getMarketLink(), shadowOf(game).getNextStartedActivity().getDataString());

		// The toggle's art depends on the current setting, so the setting is read first and both
		// arts are tried below.
		boolean hd = GamePrefs.getInstance().isHdGraphics();
		tap("i_hd_on", "i_hd_off");
		assertTop(OverlayDialog.class);
		// "Later" must leave the setting unchanged; "yes" below flips it.
		tap("b_later");
		assertTop(SettingsScene.class);
		assertEquals(hd, GamePrefs.getInstance().isHdGraphics());
		tap("i_hd_on", "i_hd_off");
		tap("b_yes");
		assertEquals(!hd, GamePrefs.getInstance().isHdGraphics());
	}

	@Test
	public void missionsOpenTheShopAtTheSkipRowsAndTheShopTabsSwitch() {
		tap("b_h_mission");
		tap("b_shop");
		assertTop(ChallengeScene.class);
		// The shop opens at the skip rows; a row opens on a tap on its icon, and with no coins its
		// buy button offers coins instead.
		Sprite row = find(top(game), e -> e instanceof SkipMissionItem);
		tap(find(row, art("i_skip_mission")));
		tap(find(row, art("b_buy")));
		assertTop(NotEnoughCoinsPopup.class);
		tap("b_no");
		assertTop(ChallengeScene.class);

		String[] tabs = { "b_customes", "b_store", "b_free_coins", "b_boost" };
		// Matched to the tabs by index.
		Class<?>[] scenes = { MissionScene2.class, BoostItemScene.class, ItemCollectionScreen.class,
				ChallengeScene.class };
		for (int i = 0; i < tabs.length; i++) {
			tap(tabs[i]);
			assertTop(scenes[i]);
			assertSame(home, ((ModalScene) top(game)).getParentScene());
			// No row shows the coin badge's capacity placeholder (the video row has no amount).
			assertFalse(shows(top(game), "12345678901234567890"));
		}
		back();
		assertFalse(home.hasChildScene());
	}

	@Test
	public void theHomeShopOpensAtTheMysteryBoxWhichOpensOverHomeAndReturnsToTheShop() {
		// Exactly the box price: 500 − 500 leaves 0 coins.
		GameData.getInstance().getCoins().addCoins(500);
		tap("b_h_shop");
		Sprite icon = find(top(game), art("i_mystery_box"));
		tap(icon);
		tap(find((Entity) icon.getParent(), art("b_buy")));
		assertTop(MysteryBoxPopup.class);
		assertEquals(0, GameData.getInstance().getCoins().getCoins());
		// Each box popup takes two taps on the popup, with a settle between them.
		tapAt(400, 240);
		settle();
		tapAt(400, 240);
		assertTop(ChallengeScene.class);
		assertSame(home, ((ModalScene) top(game)).getParentScene());
	}

	@Test
	public void boxesPickedUpInARunOpenOneByOneBeforeTheResults() {
		tap("b_h_play");
		Scene run = game.getEngine().getScene();
		MysteryBox boxes = GameData.getInstance().getInventory().findItem(MysteryBox.class);
		// The boxes are added after the run starts, so they count as picked up in this run.
		boxes.add(2);
		SceneManager.findScene(ReviveDialog.class).showRevive(500, 1).showOn(run);
		settle();
		// Declining the revive ends the run; the pending boxes open before the results.
		tap("b_no");
		for (int i = 0; i < 2; i++) {
			assertTop(MysteryBoxPopup.class);
			tapAt(400, 240);
			settle();
			tapAt(400, 240);
		}
		assertTop(SceneOver.class);
		assertEquals(0, boxes.getAmount());
	}

	@Test
	public void theReviveDialogNamesTheAllTimeRecordToBreak() {
		tap("b_h_play");
		Scene run = game.getEngine().getScene();
		// A signed-in player whose leaderboards hold 800; ties go to the all-time record.
		GameServices.getInstance().signIn(null, null);
		GameServices.getInstance().submitScore(800);
		// The gap is the stored 800 minus this run's score.
		long gap = 800 - QuestManager.getInstance().getStats().getTotalScore();
		SceneManager.findScene(ReviveDialog.class).showRevive(500, 1).showOn(run);
		settle();
		assertTrue(shows(top(game), gap + " points to break the world record"));
	}

	@Test
	public void anOutfitForCoinsIsBoughtBeforeItCanBeWorn() {
		tap("b_h_shop");
		tap("b_customes");
		// Each tapped icon of the carousel moves to its middle; Hellboy is the fourth.
		for (String icon : new String[] { "i_suit_strawhat", "i_suit_baby", "i_suit_hell" }) {
			Sprite s = find(top(game), art(icon));
			float[] c = s.convertLocalToSceneCoordinates(s.getWidth() * 0.5f, s.getHeight() * 0.9f);
			tapAt(c[0], c[1]);
		}
		// An unowned outfit offers buy, not select.
		assertNull(find(top(game), art("b_select")));
		tap("b_buy");
		assertTop(NotEnoughCoinsPopup.class);
		tap("b_no");

		// Exactly the outfit's price, since 0 coins must remain after buying.
		GameData.getInstance().getCoins().addCoins(50000);
		tap("b_buy");
		assertEquals(0, GameData.getInstance().getCoins().getCoins());
		assertEquals("Hellboy", GameData.getInstance().getOutfits().selectedOutfit().getId());
	}

	@Test
	public void pauseResumesAfterACountdownAndRunsEndOnTheResults() {
		tap("b_h_play");
		Scene run = game.getEngine().getScene();
		assertTrue(run instanceof GameScene);
		back();
		assertTop(ScenePause.class);
		tap("b_resume");
		assertTop(ReviveCountdownScene.class);
		// Two settles give the countdown 3 s to finish.
		settle();
		settle();
		assertFalse(run.hasChildScene());

		// The review prompt opens the store and goes on to the results, where retry runs again.
		SceneManager.findScene(OverlayDialog.class).prepareDidYouLike().showOn(run);
		settle();
		tap("b_yes");
		assertTrue(GamePrefs.getInstance().isReviewed());
		assertEquals(game.getMarketLink(), shadowOf(game).getNextStartedActivity().getDataString());
		assertTop(SceneOver.class);
		tap("b_retry");
		assertFalse(run.hasChildScene());

		SceneManager.findScene(ReviveDialog.class).showRevive(500, 1).showOn(run);
		settle();
		tap("b_yes");
		assertTop(NotEnoughCoinsPopup.class);
		tap("b_no");
		assertTop(ReviveDialog.class);
		// A best far above this run keeps the new-highscore badge hidden.
		GameData.getInstance().getCoins().updateBestScore(1000000);
		tap("b_no");
		assertTop(SceneOver.class);
		settle();
		// The results count up to this run's figures, which fall short of the stored best.
		assertNull(find(top(game), art("icon_new_highscore")));
		tap("b_boost");
		assertTop(ChallengeScene.class);
		back();
		assertTop(SceneOver.class);
		tap("b_home");
		// Going home replaces the run as the engine's scene.
		assertSame(home, game.getEngine().getScene());
	}
}
