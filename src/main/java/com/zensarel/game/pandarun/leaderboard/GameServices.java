/*
 * Wraps the activity's game-services sign-in and leaderboard calls in one shared instance that
 * init creates and getInstance returns. The constructor registers itself as the activity's sign-in
 * listener, builds the score callbacks that the activity's load calls report to, and starts a
 * round of score loads if the player is already signed in. A successful sign-in pays out any
 * stored coin bonus, notifies the success callback and reloads scores. updateScore merges the
 * player's leaderboard entry into publicScores and reconciles it with the locally stored best
 * score. Two AsyncTask subclasses download the image URLs queued in primaryImages and
 * secondaryImages into the framework texture cache on a background thread.
 */
package com.zensarel.game.pandarun.leaderboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.shop2.GameData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.andengine.util.call.Callback;

public class GameServices implements GSActivity.SignInListener {
	// ===========================================================================
	// constants
	// ===========================================================================
	public static final int TIME_SPAN_DAILY = 0;
	public static final int TIME_SPAN_WEEKLY = 1;
	public static final int TIME_SPAN_ALL_TIME = 2;

	public static final int SCOPE_FRIENDS = 3;

	/**
	 * One image to fetch: url is downloaded, and the decoded bitmap is registered in the texture
	 * cache under fileName; index is carried along with the request.
	 */
	public class ImageRequest {

		public String fileName;
		public int index;
		public String url;

		public ImageRequest(int pIndex, String fileName, String url) {
			this.fileName = fileName;
			this.index = pIndex;
			this.url = url;
		}
	}

	/**
	 * Called from updateScore only when the leaderboard score was higher than the stored best and
	 * the stored best has just been raised to match it.
	 */
	public static interface ScoreListener {

		public void onScoresChanged();
	}

	/**
	 * Runs off the UI thread and walks primaryImages in order. A request whose connection throws,
	 * whose stream is null or whose bitmap decodes to null is skipped, so one bad URL does not
	 * stop the rest. onErrorCallback is invoked with 0 once after the loop, whatever happened to
	 * the individual requests.
	 */
	public class PrimaryImageTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			for (ImageRequest imageRequest : primaryImages) {
				URL url = null;

				try {
					url = new URL(imageRequest.url);

					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.connect();

					InputStream input = connection.getInputStream();
					if (input == null) {
						connection.disconnect();
						continue;
					}

					BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
					// A sample size of 1 decodes the image at full resolution.
					bmpOptions.inSampleSize = 1;

					Bitmap bitmap = null;

					// Decode exceptions are swallowed here and leave bitmap null, which the null
					// check below turns into a skip.
					try {
						bitmap = BitmapFactory.decodeStream(input, null, bmpOptions);
					} catch (Exception e) {
					}

					input.close();

					if (bitmap == null) {
						connection.disconnect();
						continue;
					}
					// Registers the bitmap in the framework cache under the request's fileName, so
					// sprites can later find it by that name.
					com.zensarel.game.fw.factory.TextureRegionCache.getOrLoadBitmapRegion(activity, bitmap,
							imageRequest.fileName, true);
				} catch (Exception e) {
					AppLog.error(e);
					continue;
				}
			}
			if (onErrorCallback != null) {
				onErrorCallback.onCallback(0);
			}
			return null;
		}
	}

	/**
	 * Same download-and-register loop as PrimaryImageTask, run over secondaryImages; errors are
	 * logged and the loop moves on to the next request.
	 */
	public class SecondaryImageTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			for (ImageRequest imageRequest : secondaryImages) {
				URL url = null;

				try {
					url = new URL(imageRequest.url);

					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.connect();

					InputStream input = connection.getInputStream();
					if (input == null) {
						connection.disconnect();
						continue;
					}

					BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
					bmpOptions.inSampleSize = 1;

					Bitmap bitmap = null;

					try {
						bitmap = BitmapFactory.decodeStream(input, null, bmpOptions);
					} catch (Exception e) {
					}

					input.close();

					if (bitmap == null) {
						connection.disconnect();
						continue;
					}
					com.zensarel.game.fw.factory.TextureRegionCache.getOrLoadBitmapRegion(activity, bitmap,
							imageRequest.fileName, true);
				} catch (Exception e) {
					AppLog.error(e);
				}
			}
			if (onErrorCallback != null) {
				onErrorCallback.onCallback(0);
			}
			return null;
		}
	}

	// ===========================================================================
	// static fields
	// ===========================================================================
	private static GameServices instance;

	// ===========================================================================
	// fields
	// ===========================================================================
	private ScoreListener scoreListener;
	/**
	 * Created lazily by the first non-null score in updateScore and then updated in place, so the
	 * same object stays inside publicScores.
	 */
	private ScoreRecord playerScore;

	Array<ImageRequest> primaryImages = new Array<ImageRequest>();

	Array<ImageRequest> secondaryImages = new Array<ImageRequest>();

	ScoreRecord dailyScore;
	ScoreRecord allTimeScore;
	/**
	 * Not assigned in this class; updateScore calls contains and add on publicScores, so it must
	 * be non-null before the first player score arrives.
	 */
	Array<ScoreRecord> publicScores;
	Array<ScoreRecord> socialScores;
	/**
	 * Cleared by signIn, signOut, submitScores and submitScore, and reported by checkPending.
	 */
	boolean resultPending;
	/**
	 * When true, the next checkPending or refreshIfPending clears it and runs submitScores once.
	 */
	boolean reloadPending;
	/**
	 * Receives 0 from onSucceeded and 1 from onFailed.
	 */
	Callback<Integer> onSuccessCallback;
	/**
	 * Receives 0 when either image task finishes its loop.
	 */
	private Callback<Integer> onErrorCallback;

	GSActivity activity;

	private GSActivity.ScoresListener dailyListener;

	private GSActivity.ScoresListener weeklyListener;

	private GSActivity.ScoresListener friendsListener;

	GSActivity.ScoreResultListener pendingListener;

	private GSActivity.ScoresListener allTimeListener;

	private GSActivity.ScoreResultListener scoreSubmitListener;


	// ===========================================================================
	// constructor
	// ===========================================================================
	private GameServices(final GSActivity activity) {
		this.activity = activity;
		this.activity.setSignInListener(this);
		// The listeners must exist before submitScores runs, because each load call passes one of
		// these fields.
		initListeners();

		if (isSignedIn()) {
			submitScores();
		}
	}

	// ===========================================================================
	// Public methods
	// ===========================================================================
	public static void init(GSActivity activity) {
		// Replaces any previous instance; getInstance returns null until this has been called.
		instance = new GameServices(activity);
	}

	public static GameServices getInstance() {
		return instance;
	}

	public void setScoreListener(ScoreListener scoreListener) {
		this.scoreListener = scoreListener;
	}

	public boolean isSignedIn() {
		return activity.getGameHelper().isSignedIn();
	}

	/**
	 * Pending flags are reset and the callbacks stored before sign-in begins, so the result
	 * reaches onSucceeded or onFailed with these callbacks in place.
	 */
	public void signIn(Callback<Integer> successCallback, Callback<Integer> errorCallback) {
		resultPending = false;
		reloadPending = false;
		onSuccessCallback = successCallback;
		onErrorCallback = errorCallback;
		activity.getGameHelper().beginUserInitiatedSignIn();
	}

	public void signOut() {
		resultPending = false;
		activity.getGameHelper().signOut();
	}

	public Array<ScoreRecord> getPublicScores() {
		return publicScores;
	}

	public Array<ScoreRecord> getSocialScores() {
		return socialScores;
	}

	public boolean checkPending() {
		// Signed out: reports false without triggering any deferred reload.
		if (!isSignedIn()) {
			return false;
		} else {
			// Runs a deferred reload first, then reports the pending flag.
			refreshIfPending();
			return resultPending;
		}
	}

	public void setSuccessCallback(Callback<Integer> successCallback2) {
		onSuccessCallback = successCallback2;
	}

	public void setErrorCallback(Callback<Integer> errorCallback2) {
		onErrorCallback = errorCallback2;
	}

	public ScoreRecord getPlayerScore() {
		return playerScore;
	}

	public ScoreRecord getDailyScore() {
		return dailyScore;
	}

	public ScoreRecord getAllTimeScore() {
		return allTimeScore;
	}

	@Override
	public void onSucceeded() {
		// The coin bonus is added once and then reset, so a second successful sign-in does not pay
		// it again.
		int reward = GamePrefs.getInstance().getCoinBonus();
		if (reward > 0) {
			GameData.getInstance().getCoins().addCoins(reward);
			GamePrefs.getInstance().resetCoinBonus();
		}
		if (onSuccessCallback != null) {
			onSuccessCallback.onCallback(0);
		}

		// Scores are reloaded only after the success callback has run.
		submitScores();
	}

	@Override
	public void onFailed() {
		// Failure is reported through the success callback with 1; the error callback is not used
		// here.
		if (onSuccessCallback != null) {
			onSuccessCallback.onCallback(1);
		}
	}

	public void submitScores() {
		// Does nothing while signed out, so scores are only loaded after a sign-in.
		if (!isSignedIn()) {
			return;
		}
		resultPending = false;
		// Four separate loads, each reporting to its own callback built in initListeners.
		activity.loadTopScores("LEADERBOARD_ID_PLACEHOLDER", 2, 1, 10,
				dailyListener);
		activity.loadDefaultTopScores("LEADERBOARD_ID_PLACEHOLDER", 2, 1,
				friendsListener);
		activity.loadTopScores("LEADERBOARD_ID_PLACEHOLDER", 2, 0, 2,
				weeklyListener);
		activity.loadTopScores("LEADERBOARD_ID_PLACEHOLDER", 0, 0, 2,
				allTimeListener);
	}

	public void refreshIfPending() {
		if (reloadPending) {
			reloadPending = false;
			submitScores();
		}
	}

	public void submitScore(long score) {
		resultPending = false;
		// The result of this load goes to scoreSubmitListener.
		activity.loadPlayerCenteredScores("LEADERBOARD_ID_PLACEHOLDER", score, scoreSubmitListener);
	}

	// Lets the score callbacks in this package reach the private update below.
	static void onPlayerScoreLoaded(GameServices gameservices, LeaderboardScore score, long time) {
		gameservices.updateScore(score, time);
	}

	/**
	 * Null scores are ignored. Example: stored best 500 and leaderboard 800 raises the stored best
	 * to 800 and notifies scoreListener; stored best 900 and leaderboard 800 submits 900 back
	 * through submitScore; equal values change nothing. The player record is then put into
	 * publicScores and the list re-sorted.
	 */
	private void updateScore(LeaderboardScore score, long time) {

		if (score == null) {
			return;
		}

		if (playerScore == null) {
			playerScore = ScoreRecord.empty();
		}

		playerScore.update(score.getScoreHolder().getDisplayName(), score.getScoreHolder().getPlayerId(),
				score.getRawScore(), time, true);

		if (GameData.getInstance() != null) {
			long coin = GameData.getInstance().getCoins().getBestScore();
			if (coin != playerScore.getScore()) {
				if (coin < playerScore.getScore()) {
					GameData.getInstance().getCoins().updateBestScore(playerScore.getScore());
					if (scoreListener != null) {
						scoreListener.onScoresChanged();
					}
				} else {
					GameServices.getInstance().submitScore(coin);
				}
			}
		}

		// The identity check (true) works because playerScore is reused, so the record is added
		// only once.
		if (!publicScores.contains(playerScore, true)) {
			publicScores.add(playerScore);
		}
		// ScoreComparator orders the list by each record's time.
		publicScores.sort(new ScoreComparator(this));
	}

	public void openLeaderboard(final String leaderboardId) {
		activity.showLeaderboard(leaderboardId);
	}

	public void showLeaderboards() {
		activity.showAchievements();
	}

	// ===========================================================================
	// Private methods
	// ===========================================================================

	private void initListeners() {
		// Each callback gets this instance so it can write results back into the fields above.
		dailyListener = new PrimaryScoresCallback(this);
		friendsListener = new SecondaryScoresCallback(this);
		weeklyListener = new BestScoreCallback(this);
		pendingListener = new SubmitScoreCallback(this);
		allTimeListener = new ReferenceScoreCallback(this);
		scoreSubmitListener = new LeaderboardCallback(this);
	}

}
