/*
 * Offers the player a revive. The dialog shows a countdown, the revive price or a free label, and
 * a message comparing the run's total score with the nearest personal, friend, daily or all-time
 * score. showRevive fills the panel and starts the countdown. Yes is handled by ReviveYesListener,
 * which charges reviveCost; No, the back key and the countdown's expiry all end in exitToResult.
 * exitToResult stops the timer, hands the run's statistics to SceneOver, ends the game in
 * QuestManager, then shows a like prompt or the results. The static slideIn picks the comparison
 * from the run score and the scores GameServices holds.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.widget.CountdownText;
import com.zensarel.game.fw.widget.CountdownText.CountdownListener;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.GuardedInt;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.data.RunStats;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.CoinHud;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.GameServices;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.leaderboard.ResultSnapshot;
import com.zensarel.game.pandarun.leaderboard.ScoreRecord;

import java.util.Locale;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

public class ReviveDialog extends ScrollPanelBase {

	private static final int MODE_NONE = 0;
	private static final int MODE_SOLO = 1;
	private static final int MODE_PAIR = 2;
	private static final int MODE_TRIO = 3;

	private Text hintText;
	private Text messageText;
	/**
	 * Coin display showing the revive price; showRevive hides it when the revive is free.
	 */
	private CoinHud progressBar;
	private TextureRegionSprite avatarSprite;
	/**
	 * Width of the record frame, kept so texts inside it can be re-centred on frameWidth / 2 after
	 * their text changes.
	 */
	private float frameWidth;
	private CountdownText countdownTimer;

	/**
	 * Price of the current revive, set in showRevive. It is package-private because
	 * ReviveYesListener reads it to check the balance and deduct coins.
	 */
	GuardedInt reviveCost = new GuardedInt();
	/**
	 * Created once in initPanel and passed to the countdown in showRevive, so expiry leads to
	 * exitToResult.
	 */
	private CountdownListener timeoutCallback;
	/**
	 * Coin balance read at the end of showRevive; clearChildScene compares the current balance
	 * against it.
	 */
	private long savedScore;
	/**
	 * Stage passed to showRevive; ReviveYesListener reports it to analytics when a revive is used.
	 */
	int stageIndex;

	public ReviveDialog(Camera camera) {
		super(17, camera);
	}

	@Override
	protected void initPanel() {
		buildPanel((String) null);
		IEntity content = getContent();

		{
			// money background and record frame
			Sprite bgMoney = EntityFactory.createSprite("bg_money");
			content.attachChild(bgMoney);
			bgMoney.setScale(1f);
			bgMoney.setScaleCenter(bgMoney.getWidth() * 0.5f, bgMoney.getHeight() * 0.5f);
			bgMoney.setAlpha(0.8f);
			// Puts the background's vertical centre at y 145. The yes and no buttons are stacked
			// around the same y and centred on the same x of 290, so they sit on it.
			bgMoney.setPosition(0, 145 - bgMoney.getHeight() * 0.5f);
			EntityFactory.centerHorizontally(290, bgMoney);

			Sprite frame = EntityFactory.createSpriteAttached("frame_normal2", content);
			frame.setSize(frame.getWidth(), frame.getHeight());
			frameWidth = frame.getWidth();
			// The frame is centred within the height scaledBgHeight, then its x is pinned to 18,
			// overriding any horizontal placement.
			EntityFactory.centerIn(frame, 0, scaledBgHeight);
			frame.setX(18);

			// Shows the record icon by default; refreshMessage swaps its region for a friend's
			// avatar or back to the record image.
			avatarSprite = EntityFactory.createImageSpriteAttached("i_record", frame);
			EntityFactory.centerHorizontally(frame.getWidth() * 0.5f, avatarSprite);
			avatarSprite.setY(52);

			Sprite bigFrame = new Sprite(0, 0, TextureRegionCache.findRegion("i_big_frame.png"),
					RGame.vbo);
			frame.attachChild(bigFrame);
			EntityFactory.centerHorizontally(frame.getWidth() * 0.5f, bigFrame);
			bigFrame.setY(52);

			hintText = EntityFactory.createTextAttached("Keep running for FREE!!!",
					FontCache.getBitmapFont("font40.fnt"), frame, 0);
			// Centred inside the frame from its own width; showRevive repeats this after changing
			// the text.
			hintText.setPosition(frame.getWidth() * 0.5f - hintText.getWidth() * 0.5f, 5);

			// The length argument works out to 39 + 30 = 69, from the length of the world-record
			// message template.
			messageText = EntityFactory.createTextWithOptions("", "Amazing! You set a new world record: %d".length()
					+ 30, FontCache.getBitmapFont("font40.fnt"), frame, 0, new TextOptions(
					HorizontalAlign.CENTER));
			// Wraps at word boundaries within 210 units, so long messages take several lines.
			messageText.setAutoWrap(AutoWrap.WORDS);
			messageText.setAutoWrapWidth(210);
			EntityFactory.centerVertically(98, messageText);

			// Small coin display placed at y 27 inside the frame; showRevive sets its value and
			// centre.
			progressBar = CoinHud.createSmall();
			progressBar.layoutAt(0, 27);
			progressBar.attachTo(frame);
		}

		TouchScaleButton b_yes = EntityFactory.createButtonAttached("b_yes", content, this, new ReviveYesListener(this));
		TouchScaleButton b_no = EntityFactory.createButtonAttached("b_no", content, this, new ReviveNoListener(this));
		// Stacks the two buttons vertically around y 145, the same y as the coin background.
		EntityFactory.stackVerticallyCentered(145, 0, b_yes, b_no);
		EntityFactory.centerHorizontally(290, b_yes, b_no);
		
		Text reviveTitle = EntityFactory.createTextAttached("Revive?",
				FontCache.getBitmapFont("font50.fnt"), content, 0);
		reviveTitle.setPosition(frameWidth * 0.5f - hintText.getWidth() * 0.5f, 30);

		// Large countdown number. It is centred with the title on x 290, then moved 15 to the left
		// and set at y 42.
		countdownTimer = CountdownText.create(FontCache.getBitmapFont("font128.fnt"), 1, content);
		AppUtil.applyColor(countdownTimer, 0);
		EntityFactory.centerHorizontally(290, countdownTimer, reviveTitle);
		countdownTimer.setX(countdownTimer.getX() - 15);
		countdownTimer.setY(42);

		timeoutCallback = new ReviveTimeoutListener(this);
	}

	@Override
	public void back() {
		// While the base panel is locked, back does nothing, and so does the No button, which
		// calls it.
		if (locked) {
			return;
		}
		exitToResult();
	}

	@Override
	public void clearChildScene() {
		// Runs when a child scene is cleared. If the coin balance rose above the value noted in
		// showRevive, for example from 20 to 120, the countdown restarts. An unchanged or lower
		// balance leaves it alone.
		if (savedScore < GameData.getInstance().getCoins().getCoins()) {
			countdownTimer.restart();
		}
		super.clearChildScene();
	}

	/**
	 * Fills the widgets built by initPanel, so it must run after initPanel. A cost of 0 or less
	 * hides the coin display and shows the free text. In either case the hint is re-centred,
	 * because its width changes with the text. Returns this for chaining.
	 */
	public ReviveDialog showRevive(int cost, int stage) {
		if (cost <= 0) {
			progressBar.setShown(false);
			hintText.setText("Keep running for FREE!!!");
		} else {
			progressBar.setShown(true);
			hintText.setText("Keep running for");
		}
		hintText.setX(frameWidth * 0.5f - hintText.getWidth() * 0.5f);

		stageIndex = stage;
		this.reviveCost.set(cost);
		progressBar.setValue(cost);
		progressBar.setCenterX(frameWidth * 0.5f);
		// When this countdown finishes, timeoutCallback ends the run through exitToResult.
		countdownTimer.start(5, 1.5f, timeoutCallback);
		// Read after the countdown starts; clearChildScene restarts the countdown only if the
		// balance later exceeds this value.
		savedScore = GameData.getInstance().getCoins().getCoins();
		refreshMessage();
		return this;
	}

	final void exitToResult() {
		// Stopping the countdown first keeps it from firing while the run is being ended.
		countdownTimer.stop();

		// The results are taken before endGame raises the stored best to this run's total.
		RunStats stats = QuestManager.getInstance().getStats();
		// The last argument flags a new best. It is true only when the run's total is strictly
		// above the stored best, e.g. 1600 against 1500; an equal score does not count.
		SceneOver results = SceneManager.findScene(SceneOver.class).setInfo(stats.getDistance(), stats.getCoins(),
				QuestManager.getInstance().getQuestSet().getMultiplier(), stats.getMultiplier(), stats.getItemCount(),
				stats.getPowerCount(), stats.getItemScore(), stats.getTotalScore(),
				stats.getTotalScore() > GameData.getInstance().getCoins().getBestScore());

		QuestManager.getInstance().endGame();

		// Code 1 shows the thank-you-like overlay and code 2 the did-you-like overlay over scene 4
		// instead of the results. Any other code shows the results panel on scene 4.
		final int showPrompt = GamePrefs.getInstance().checkReviewOrLikePrompt();
		if (showPrompt == 1) {
			SceneManager.findScene(OverlayDialog.class).prepareThankYouLike().showOn((Scene) SceneManager.getScene(4));
		} else if (showPrompt == 2) {
			SceneManager.findScene(OverlayDialog.class).prepareDidYouLike().showOn((Scene) SceneManager.getScene(4));
		} else {
			results.show((Scene) SceneManager.getScene(4));
		}
	}

	/**
	 * Turns the snapshot from slideIn into the frame's message and icon. Kind 0 is the personal
	 * record and kind 1 a friend's score. Kinds 2 and 4 report a new all-time or today record, and
	 * kinds 3 and 5 the points still needed for them. A null snapshot leaves the previous message
	 * in place.
	 */
	private void refreshMessage() {
		ResultSnapshot ms = slideIn();
		if (ms == null) {
			return;
		}
		switch (ms.getKind()) {
		case 0:
			showPersonalRecord(ms.getAmount(), ms.getTotal());
			break;

		case 1:
			messageText.setText(String.format(Locale.US, "%d points to beat %s's highscore", ms.getAmount(), ms.getRecord().abbreviateName(20)));
			// Looks up the friend's avatar by the record's label, falls back to the default avatar
			// when no region is found, and then sizes the sprite to 44 by 44.
			ITextureRegion ir = TextureRegionCache.findRegion(ms.getRecord().getLabel());
			if (ir == null) {
				// default avatar
				ir = TextureRegionCache.findRegion("i_avatar.png");
			}
			avatarSprite.updateRegion(ir);
			avatarSprite.setSize(44, 44);
			break;
		case 2:
			messageText.setText(String.format(Locale.US, "Amazing! You set a new world record: %d", ms.getTotal()));
			avatarSprite.updateRegion(TextureRegionCache.findRegion("i_record.png"));
			break;
		case 3:
			messageText.setText(String.format(Locale.US, "%d points to break the world record", ms.getAmount()));
			avatarSprite.updateRegion(TextureRegionCache.findRegion("i_record.png"));
			break;
		case 4:
			messageText.setText(String.format(Locale.US, "Wow! You set a new today world record: %d", ms.getTotal()));
			avatarSprite.updateRegion(TextureRegionCache.findRegion("i_record.png"));
			break;
		case 5:
			messageText.setText(String.format(Locale.US, "%d points to break today world record", ms.getAmount()));
			avatarSprite.updateRegion(TextureRegionCache.findRegion("i_record.png"));
			break;
		}
		// Re-centred after each update because the wrapped text's width changes with its content.
		EntityFactory.centerHorizontally(frameWidth * 0.5f, messageText);
	}

	/**
	 * Returns the index of the argument with the smallest absolute value, and needs at least one
	 * argument. It starts from the last argument and replaces it only on a strictly smaller value,
	 * so ties go to the later index. For example, (50, MAX, 50, 3800) gives 2.
	 */
	private static int indexOfSmallestAbs(long... arg) {
		int index = arg.length - 1;
		long min = Math.abs(arg[index]);
		for (int i = index; i >= 0; --i) {
			long t = Math.abs(arg[i]);
			if (t < min) {
				min = t;
				index = i;
			}
		}
		return index;
	}

	/**
	 * A negative gap means the run beat the stored best: best 1500 and total 1600 give -100, so
	 * 1600 is reported as the new record. A gap of 0 or more is shown as the points still needed.
	 */
	private void showPersonalRecord(long personalGap, long highscore) {
		if (personalGap < 0) {
			messageText.setText(String.format(Locale.US, "Awesome! You set a new personal record: %d", highscore));
			avatarSprite.updateRegion(TextureRegionCache.findRegion("i_record.png"));
		} else {
			messageText.setText(String.format(Locale.US, "%d points to set a new personal record", personalGap));
			avatarSprite.updateRegion(TextureRegionCache.findRegion("i_record.png"));
		}
	}

	@SuppressWarnings("unchecked")
	public static ResultSnapshot slideIn() {
		final long results = QuestManager.getInstance().getStats().getTotalScore();
		final long personalBest = GameData.getInstance().getCoins().getBestScore();
		long personalGap = personalBest - results;
		long friendScore = Long.MAX_VALUE;
		long friendGap = Long.MAX_VALUE;
		long dailyScore = Long.MAX_VALUE;
		long dailyGap = Long.MAX_VALUE;
		long worldScore = Long.MAX_VALUE;
		long worldGap = Long.MAX_VALUE;
		ScoreRecord rs = null;
		if (AppUtil.isNetworkAvailable(RGame.getContext()) && GameServices.getInstance().isSignedIn()) {
			Array<ScoreRecord> array = GameServices.getInstance().getSocialScores();
			if (array != null && array.size > 0) {
				// Scans from the last entry towards the first and keeps the first friend whose
				// score is above the run total, so the friend gap is always positive.
				for (int i = array.size - 1; i >= 0; i--) {
					ScoreRecord candidate = array.get(i);
					long candidateScore = candidate.getScore();
					if (candidateScore > results) {
						rs = candidate;
						friendScore = candidateScore;
						friendGap = candidateScore - results;
						break;
					}
				}
			}

			if (GameServices.getInstance().getDailyScore() != null) {
				dailyScore = GameServices.getInstance().getDailyScore().getScore();
				dailyGap = dailyScore - results;
			}

			if (GameServices.getInstance().getAllTimeScore() != null) {
				worldScore = GameServices.getInstance().getAllTimeScore().getScore();
				worldGap = worldScore - results;
			}
		}

		ResultSnapshot ms = null;

		// For a total of 1200, a best of 1500, a daily score of 1250 and an all-time score of
		// 5000, the gaps are 300, MAX_VALUE, 50 and 3800. Index 2 wins, and kind 5 reports 50
		// points to today's record.
		int type = indexOfSmallestAbs(personalGap, friendGap, dailyGap, worldGap);

		switch (type) {
		case 1:
			// Kind 1 needs a friend record with a positive score; otherwise the personal message
			// is used.
			if (friendScore > 0) {
				if (rs != null) {
					ms = ResultSnapshot.obtain(1, friendGap, results, rs);
				} else {
					// no friend score to beat
					ms = ResultSnapshot.obtain(0, personalGap, results, null);
				}
			} else {
				// no friend score to beat
				ms = ResultSnapshot.obtain(0, personalGap, results, null);
			}
			break;
		case 2:
			// A negative daily score falls back to the personal message. A negative gap means
			// today's record was beaten (kind 4); otherwise kind 5 shows the points still needed,
			// including 0.
			if (dailyScore >= 0) {
				if (dailyGap < 0) {
					ms = ResultSnapshot.obtain(4, dailyGap, results, null);
				} else {
					ms = ResultSnapshot.obtain(5, dailyGap, results, null);

				}
			} else {
				ms = ResultSnapshot.obtain(0, personalGap, results, null);
			}
			break;
		case 3:
			// The all-time record follows the same rule: kind 2 when it was beaten, kind 3 for the
			// points still needed.
			if (worldScore >= 0) {
				if (worldGap < 0) {
					ms = ResultSnapshot.obtain(2, worldGap, results, null);
				} else {
					ms = ResultSnapshot.obtain(3, worldGap, results, null);

				}
			} else {
				ms = ResultSnapshot.obtain(0, personalGap, results, null);
			}
			break;
		case 0:
			ms = ResultSnapshot.obtain(0, personalGap, results, null);
			break;
		}
		return ms;
	}
}
