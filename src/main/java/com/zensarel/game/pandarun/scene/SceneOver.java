/*
 * Shows a run's results panel and animates its numbers counting up from zero. setInfo must run
 * first: it stores the run values, zeroes the texts, splits a fixed 1.5 seconds of count-up across
 * three phases and stops counting. Counting starts when enableItems runs. onManagedUpdate then
 * drives distance, coins and smashes in turn, each showing a running total capped at the best
 * score. When the last phase ends, the total is replaced by the best score, and for a new high
 * score a badge, a panel pulse and a sound play once. show either opens the panel with an
 * interstitial and an analytics event, or, when a mystery box is consumed, hides the mystery box
 * popup instead.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;
import com.zensarel.game.pandarun.data.RunStats;
import com.zensarel.game.pandarun.data.consumable.MysteryBox;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.FriendsPanel;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class SceneOver extends PanelScene {

	private Sprite highscoreBadge;

	private Sprite highscoreIcon;

	private Text scoreText;

	private Text multiplierText;

	private Text distanceText;

	private Text coinsText;

	private Text smashesText;

	/**
	 * When positive, this caps every total shown during the count-up; it is also the total shown
	 * once counting ends.
	 */
	private long bestScore;

	private int distance;

	private int coins;

	/**
	 * Holds finalMultiplier from setInfo, and every score computed during the count-up uses it
	 * rather than the user multiplier.
	 */
	private int multiplier;

	private int bonus;

	private int smashes;

	private FriendsPanel frame;

	private boolean newHighscore;

	/**
	 * Gates onManagedUpdate: false after setInfo, true from enableItems, and false again when the
	 * smashes phase finishes.
	 */
	private boolean counting;

	/**
	 * Phase lengths in seconds, set in setInfo; smashes and coins are each 0.25 or 0.5 and
	 * distance takes the rest, so the three always sum to 1.5.
	 */
	private float distanceDuration;

	private float coinsDuration;

	private float smashesDuration;

	/**
	 * Seconds elapsed in each phase; 0 means not started and -1 means finished, which makes the
	 * matching update method return true on its next call.
	 */
	private float distanceTime;

	private float coinsTime;

	private float smashesTime;

	private float delay;

	/**
	 * Points added per counted smash in the smashes phase. It is the final score divided by the
	 * smash count in integer arithmetic, so the remainder is dropped. It is left unchanged when
	 * there are no smashes, and it is then multiplied by zero.
	 */
	private float coinStep;

	public SceneOver(Camera camera) {
		super(8, camera);
	}

	@Override
	protected void buildContent() {
		buildPanel("h_gameover");

		IEntity root = getContent();

		// The backdrop is scaled 1.1 around its own center and its vertical center is put on
		// bgOffsetY, the same line the three buttons are stacked around below.
		float bgOffsetY = 168;
		Sprite bg = EntityFactory.createSprite("bg_money");
		root.attachChild(bg);
		bg.setScale(1.1f);
		bg.setScaleCenter(0.5f * bg.getWidth(), 0.5f * bg.getHeight());
		bg.setAlpha(0.8f);
		bg.setPosition(0, bgOffsetY - 0.5f * bg.getHeight());
		EntityFactory.centerHorizontally(375, bg);

		TouchScaleButton restart = EntityFactory.createButtonAttached("b_retry", root, this, new TapListener() {

			@Override
			public void onTap(TouchScaleButton button) {
				restartGame();
			}
		});
		TouchScaleButton boost = EntityFactory.createButtonAttached("b_boost", root, this, new TapListener() {

			@Override
			public void onTap(TouchScaleButton button) {
				// Shows scene 11 on top of scene 4 instead of switching away from this one.
				SceneManager.getScene(11).showOn((Scene) SceneManager.getScene(4));
			}
		});
		TouchScaleButton home = EntityFactory.createButtonAttached("b_home", root, this, new TapListener() {

			@Override
			public void onTap(TouchScaleButton button) {
				goHome();
			}
		});

		EntityFactory.centerHorizontally(375, //
				restart, boost, home);
		EntityFactory.stackVerticallyCentered(bgOffsetY, 0, //
				restart, boost, home);

		frame = new FriendsPanel(this, "frame_huge");
		root.attachChild(frame);
		frame.setPosition(20, 90);
		addScrollItem(frame.getList());

		highscoreBadge = EntityFactory.createSpriteAttached("icon_new_highscore", root);

		IFont smallFont = FontCache.getBitmapFont("font40.fnt");
		IFont largeFont = FontCache.getBitmapFont("font50.fnt");

		Text totalText = EntityFactory.createTextAttached("Total score", smallFont, root, 0);

		Text distanceUnitText = EntityFactory.createTextAttached("distance (m)", smallFont, root, 0);
		Text coinsUnitText = EntityFactory.createTextAttached("Coins", smallFont, root, 0);
		Text multiplierUnitText = EntityFactory.createTextAttached("Multiplier", smallFont, root, 0);
		Text smashesUnitText = EntityFactory.createTextAttached("Smashes", smallFont, root, 0);

		// Value texts start empty with room for 50 characters, because setText later fills them
		// with counts and the multiplier suffix.
		scoreText = EntityFactory.createTextAttached("", 50, largeFont, root, 0x560202);
		distanceText = EntityFactory.createTextAttached("", 50, smallFont, root, 0x560202);
		coinsText = EntityFactory.createTextAttached("", 50, smallFont, root, 0x560202);
		multiplierText = EntityFactory.createTextAttached("", 50, smallFont, root, 0x560202);
		smashesText = EntityFactory.createTextAttached("", 50, smallFont, root, 0x560202);

		highscoreIcon = EntityFactory.createSpriteAttached("icon_new_highscore", root);

		totalText.setY(40);

		EntityFactory.centerHorizontally(375, //
				totalText);

		scoreText.setY(totalText.getY() + 20);

		// Unit labels form two columns 155 apart, starting 10 right of the friends panel, and two
		// rows 25 apart starting at y 30. The value texts share those rows and are right-aligned
		// at 160 and 310 in setInfo and the update methods.
		EntityFactory.alignLeft(frame.getX() + 10, //
				distanceUnitText, multiplierUnitText);

		EntityFactory.alignLeft(distanceUnitText.getX() + 155, //
				coinsUnitText, smashesUnitText);

		float rowDistance = 25;
		EntityFactory.alignTop(30, //
				distanceUnitText, coinsUnitText, distanceText, coinsText);
		EntityFactory.alignTop(distanceUnitText.getY() + rowDistance, //
				multiplierUnitText, smashesUnitText, multiplierText, smashesText);

		// Scale centers are set to the sprites' middles so any scaling keeps them in place; the
		// badge sits exactly on the icon.
		highscoreIcon.setScaleCenter(0.5f * highscoreIcon.getWidth(), 0.5f * highscoreIcon.getHeight());
		highscoreBadge.setScaleCenter(0.5f * highscoreBadge.getWidth(), 0.5f * highscoreBadge.getHeight());

		highscoreIcon.setAlpha(0.4f);
		highscoreIcon.setPosition(365, 60);
		highscoreBadge.setPosition(highscoreIcon);

		// Starts true; setInfo overwrites it before each count-up.
		newHighscore = true;
	}

	@Override
	public void back() {
		// Ignored while a transition runs; otherwise it switches to scene 3, the same scene goHome
		// uses.
		if (!inTransition)
			SceneManager.switchScene(3);
	}

	@Override
	protected void enableItems() {
		super.enableItems();
		frame.updateVisibility();
		counting = true;
		// distanceTime is 0 right after setInfo, so the counting sound plays. It is skipped if the
		// distance phase has already finished (-1) and items are enabled again without a new
		// setInfo.
		if (distanceTime >= 0)
			AudioManager.playSound(44);
	}

	@Override
	public void show(Scene scene) {
		// When consume reports a used mystery box, this panel is not shown: the popup is reset and
		// hidden, and no interstitial or analytics event fires.
		boolean isUsedMystery = GameData.getInstance().getInventory().findItem(MysteryBox.class).consume();
		if (isUsedMystery) {
			MysteryBoxPopup mysteryBoxPopup = SceneManager.findScene(MysteryBoxPopup.class);
			mysteryBoxPopup.resetBox().hide();
		} else {

			super.show(scene);
			AdManager.showInterstitial(true);

			GoogleAnalyticsUtils.getInstance().onGameOver(distance, coins);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Each update method returns false while its phase runs and true once it has finished, so
		// only one phase advances per frame and the next phase starts on the frame after the
		// previous one returns true.
		if (!counting)
			return;

		// count up distance, then coins, then smashes
		if (updateDistance(pSecondsElapsed)) {
			// delay is reset to 0 in setInfo and nothing shown raises it, so this pause between
			// phases only applies if it is set elsewhere.
			if (coins > 0 && delay > 0) {
				delay -= pSecondsElapsed;
			} else if (updateCoins(pSecondsElapsed)) {
				if (smashes > 0 && delay > 0) {
					delay -= pSecondsElapsed;
				} else if (updateSmashes(pSecondsElapsed)) {
					// Stopping here makes the final score display and high score effects run once
					// per setInfo call.
					counting = false;

					// Replaces the counted total with bestScore, whatever value the phases ended
					// on.
					showBestScore();

					AppLog.info("SceneOver::onManagedUpdate() - best = ", newHighscore);

					// The flag is cleared before the effects so they cannot repeat if counting is
					// restarted without a new setInfo.
					if (newHighscore) {
						newHighscore = false;
						highscoreIcon.setVisible(true);
						highscoreBadge.setVisible(true);
						highscoreBadge.setAlpha(1);

						highscoreIcon.setAlpha(0.25f);

						highscoreBadge.setScale(1);
						highscoreIcon.setScale(1);

						// The pulse scales the whole panel from 0.97 to 1.0 over 0.25 seconds
						// around the camera center, easing out.
						panelRoot.setScaleCenter(RGame.CAMERA_WIDTH * 0.5f, RGame.CAMERA_HEIGHT * 0.5f);
						panelRoot.registerEntityModifier(new ScaleModifier(0.25f, 0.97f, 1.0f, EaseQuadOut.getInstance()));

						AudioManager.playSound(45);
					}
				}
			}
		}
	}

	final void restartGame() {
		SceneManager.findScene(GameScene.class).restart();
	}

	final void goHome() {
		SceneManager.switchScene(3);
	}

	/**
	 * Resets the display for a new run and must come before counting. It zeroes the counts and the
	 * total, writes the multiplier text once (that text is not animated), stores the values, sets
	 * the phase lengths, clears the timers and delay, and stops counting. It returns this for
	 * chaining.
	 */
	public SceneOver setInfo(int distance, int coins, int userMultiplier, int finalMultiplier, int smashes, int bonus, long score, long best, boolean newHighscore) {
		distanceText.setText("0");
		coinsText.setText(String.valueOf(0));
		// When the final multiplier differs, both parts are shown; for example, user 2 and final 5
		// give "2 (+3)".
		if (finalMultiplier != userMultiplier) {
			multiplierText.setText(userMultiplier + " (+" + (finalMultiplier - userMultiplier) + ")");
		} else {
			multiplierText.setText(String.valueOf(userMultiplier));
		}
		smashesText.setText(String.valueOf(0));
		scoreText.setText(String.valueOf(0));

		this.distance = distance;
		this.coins = coins;
		this.multiplier = finalMultiplier;
		this.smashes = smashes;
		this.bonus = bonus;
		this.bestScore = best;

		// counting durations
		smashesDuration = smashes / 50;
		// smashes / 50 is integer division, so fewer than 50 smashes give 0 and clamp to 0.25
		// seconds, while 50 or more give at least 1 and clamp to 0.5.
		if (smashesDuration > 0.5f) {
			smashesDuration = 0.5f;
		} else if (smashesDuration < 0.25f) {
			smashesDuration = 0.25f;
		}

		// The same applies to coins / 1000: under 1000 coins take 0.25 seconds, and 1000 or more
		// take 0.5.
		coinsDuration = coins / 1000;
		if (coinsDuration > 0.5f) {
			coinsDuration = 0.5f;
		} else if (coinsDuration < 0.25f) {
			coinsDuration = 0.25f;
		}

		// Distance gets what remains of 1.5 seconds: 1.0 when both other phases are short, 0.75
		// when one is long, and 0.5 when both are long, all inside the clamp.
		distanceDuration = 1.5f - smashesDuration - coinsDuration;
		if (distanceDuration > 1.0f) {
			distanceDuration = 1.0f;
		} else if (distanceDuration < 0.5f) {
			distanceDuration = 0.5f;
		}

		smashesTime = 0;
		coinsTime = 0;
		distanceTime = 0;
		delay = 0;

		counting = false;

		this.newHighscore = newHighscore;

		AppLog.info("SceneOver::setInfo() - best = ", newHighscore);

		EntityFactory.alignRight(160, //
				distanceText, multiplierText);
		EntityFactory.alignRight(310, //
				coinsText, smashesText);
		EntityFactory.centerHorizontally(375, //
				scoreText);

		// These stay hidden until the count-up finishes with a new high score.
		highscoreIcon.setVisible(false);
		highscoreBadge.setVisible(false);

		// For example, score 1000 with 3 smashes gives coinStep 333, so the smashes phase adds
		// 999.
		if (this.smashes > 0)
			coinStep = score / this.smashes;

		return this;
	}

	/**
	 * Advances the distance phase by the frame time and shows the distance scaled by the elapsed
	 * fraction of its duration, with the distance score for that value. On the frame the fraction
	 * passes 1, it shows the full values and marks the phase finished.
	 */
	private boolean updateDistance(float pSecondsElapsed) {
		if (distanceTime < 0) {
			return true;
		}

		distanceTime += pSecondsElapsed;
		float percentage = distanceTime / distanceDuration;
		if (percentage > 1) {
			percentage = 1f;
			distanceTime = -1;
		}
		// For example, distance 800 with half of a 1.0 second phase elapsed shows 400.
		long tempDistance = (long) (distance * percentage);
		long score = RunStats.computeDistanceScore(tempDistance, multiplier);
		// A best score of zero or less means no cap.
		if (bestScore > 0) {
			if (score > bestScore)
				score = bestScore;
		}

		distanceText.setText(String.valueOf(tempDistance));
		scoreText.setText(String.valueOf(score));

		EntityFactory.alignRight(160, //
				distanceText);
		EntityFactory.centerHorizontally(375, //
				scoreText);

		return false;
	}

	/**
	 * The total here is the partial coin score plus the full item and distance scores, so it
	 * continues from where the distance phase stopped.
	 */
	private boolean updateCoins(float pSecondsElapsed) {
		if (coinsTime < 0) {
			return true;
		}

		coinsTime += pSecondsElapsed;
		float percentage = coinsTime / coinsDuration;
		if (percentage > 1) {
			percentage = 1f;
			coinsTime = -1;
		}
		int tempCoins = (int) (coins * percentage);
		long score = RunStats.computeCoinScore(tempCoins, multiplier);
		score += RunStats.computeItemScore(bonus, multiplier);
		score += RunStats.computeDistanceScore((long) distance, multiplier);
		if (bestScore > 0) {
			if (score > bestScore)
				score = bestScore;
		}

		coinsText.setText(String.valueOf(tempCoins));
		scoreText.setText(String.valueOf(score));

		EntityFactory.alignRight(310, //
				coinsText);
		EntityFactory.centerHorizontally(375, //
				scoreText);

		return false;
	}

	/**
	 * The total adds tempSmashes times coinStep to the full coin, item and distance scores; the
	 * float sum is truncated back to long.
	 */
	private boolean updateSmashes(float pSecondsElapsed) {
		if (smashesTime < 0) {
			return true;
		}

		smashesTime += pSecondsElapsed;
		float percentage = smashesTime / smashesDuration;
		if (percentage > 1) {
			percentage = 1f;
			smashesTime = -1;
		}

		int tempSmashes = (int) (smashes * percentage);
		long score = (long) (RunStats.computeCoinScore(coins, multiplier) + RunStats.computeItemScore(bonus, multiplier)
				+ tempSmashes * coinStep + RunStats.computeDistanceScore((long) distance, multiplier));
		if (bestScore > 0) {
			if (score > bestScore)
				score = bestScore;
		}

		smashesText.setText(String.valueOf(tempSmashes));
		scoreText.setText(String.valueOf(score));

		EntityFactory.alignRight(310, //
				smashesText);
		EntityFactory.centerHorizontally(375, //
				scoreText);

		return false;
	}

	/**
	 * Runs once counting ends, so the panel's final total is bestScore, not the sum computed in
	 * the phases.
	 */
	private void showBestScore() {
		scoreText.setText(String.valueOf(bestScore));

		EntityFactory.centerHorizontally(375, //
				scoreText);
	}
}
