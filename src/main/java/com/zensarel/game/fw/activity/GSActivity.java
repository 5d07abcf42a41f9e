package com.zensarel.game.fw.activity;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import org.andengine.util.call.Callback;

/**
 * Games-services layer: sign-in, leaderboards and achievements for the signed-in player.
 */
public abstract class GSActivity extends RGame {

	/**
	 * Told once after every user-initiated sign-in attempt, whatever the outcome.
	 */
	public interface SignInListener {
		void onSucceeded();

		void onFailed();
	}

	public interface ScoresListener {
		void onScoresLoaded(LeaderboardScoreBuffer scores);

		void onFailure();
	}

	public interface ScoreResultListener {
		void onScoreLoaded(LeaderboardScore score, long rank);

		void onFailure();
	}

	/**
	 * Page size of loadDefaultTopScores.
	 */
	static final int DEFAULT_MAX_RESULTS = 25;

	private final Games games = new Games();
	private final GameHelper gameHelper = new GameHelper();
	/**
	 * Null means sign-in results go unreported.
	 */
	private SignInListener signInListener;

	/**
	 * Signs the player in and out, and tells the sign-in listener.
	 */
	public class GameHelper {
		public boolean isSignedIn() {
			// Signed in means only that the games client has a current player; no other session
			// state is kept.
			return games.getCurrentPlayer() != null;
		}

		public void beginUserInitiatedSignIn() {
			// The result is read straight after signIn returns, so the listener hears the outcome
			// before this method ends.
			games.signIn();
			if (signInListener != null) {
				if (isSignedIn()) {
					signInListener.onSucceeded();
				} else {
					signInListener.onFailed();
				}
			}
		}

		public void signOut() {
			// Signing out does not notify the sign-in listener.
			games.signOut();
		}
	}

	public void setSignInListener(SignInListener listener) {
		signInListener = listener;
	}

	public GameHelper getGameHelper() {
		return gameHelper;
	}

	public Player getCurrentPlayer() {
		return games.getCurrentPlayer();
	}

	/**
	 * Best scores first, at most maxResults of them. The stand-in keeps one local player's scores,
	 * so every time span and collection holds the same entries.
	 */
	public void loadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults, ScoresListener listener) {
		if (gameHelper.isSignedIn()) {
			// Only leaderboardId and maxResults reach the query; timeSpan and collection are not
			// passed on.
			listener.onScoresLoaded(games.loadTopScores(leaderboardId, maxResults));
		} else {
			// When signed out the listener gets onFailure, never an empty buffer.
			listener.onFailure();
		}
	}

	public void loadDefaultTopScores(String leaderboardId, int timeSpan, int collection, ScoresListener listener) {
		loadTopScores(leaderboardId, timeSpan, collection, DEFAULT_MAX_RESULTS, listener);
	}

	/**
	 * The player's own entry with its rank; a failure when the player has none.
	 */
	public void loadPlayerCenteredScores(String leaderboardId, boolean social, int timeSpan, ScoreResultListener listener) {
		// Being signed out is treated the same as having no entry: both end in onFailure. social
		// and timeSpan are not used.
		LeaderboardScore score = gameHelper.isSignedIn() ? games.loadPlayerScore(leaderboardId) : null;
		if (score != null) {
			listener.onScoreLoaded(score, score.getRank());
		} else {
			listener.onFailure();
		}
	}

	/**
	 * Submits score, then reports the player's entry.
	 */
	public void loadPlayerCenteredScores(String leaderboardId, long score, ScoreResultListener listener) {
		if (gameHelper.isSignedIn()) {
			// When signed out the submit is skipped, but the entry is still asked for, and that
			// lookup then fails.
			games.submitScore(leaderboardId, score);
		}
		// Time span 2 and a non-social query, neither of which the lookup uses.
		loadPlayerCenteredScores(leaderboardId, false, 2, listener);
	}

	public void unlockAchievement(String achievementId, Callback<Void> onUnlocked) {
		if (gameHelper.isSignedIn()) {
			games.unlockAchievement(achievementId);
			// onUnlocked runs only when signed in; when signed out it is never called.
			onUnlocked.onCallback(null);
		}
	}

	public void showLeaderboard(String leaderboardId) {
		games.showLeaderboard(leaderboardId);
	}

	public void showAchievements() {
		games.showAchievements();
	}
}
