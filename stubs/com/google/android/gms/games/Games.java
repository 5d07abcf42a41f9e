// Stand-in for Google Play games services: sign-in of one local player, leaderboards that keep
// each player's best submitted score in memory and return them ranked, and unlocked achievements.
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Games {
	private final Map<String, Map<Player, Long>> leaderboards = new HashMap<>();
	private final Set<String> achievements = new HashSet<>();
	private final Player localPlayer = new Player("local", "Player");
	private Player player;

	public void signIn() {
		player = localPlayer;
	}

	public void signOut() {
		player = null;
	}

	/** Null while signed out. */
	public Player getCurrentPlayer() {
		return player;
	}

	/** Keeps the better of the submitted and the stored score. */
	public void submitScore(String leaderboardId, long score) {
		Map<Player, Long> board = leaderboards.get(leaderboardId);
		if (board == null) {
			board = new HashMap<>();
			leaderboards.put(leaderboardId, board);
		}
		Long best = board.get(player);
		// Higher always wins here, while a real leaderboard may be set to rank lower scores as
		// better.
		if (best == null || best < score) {
			board.put(player, score);
		}
	}

	/**
	 * This answers at once, while the real service loads scores asynchronously.
	 */
	public LeaderboardScoreBuffer loadTopScores(String leaderboardId, int maxResults) {
		List<LeaderboardScore> ranked = rank(leaderboardId);
		return new LeaderboardScoreBuffer(ranked.subList(0, Math.min(maxResults, ranked.size())));
	}

	/** The current player's entry, or null when the player has no score on the board. */
	public LeaderboardScore loadPlayerScore(String leaderboardId) {
		for (LeaderboardScore score : rank(leaderboardId)) {
			if (score.getScoreHolder() == player) {
				return score;
			}
		}
		return null;
	}

	public void unlockAchievement(String id) {
		achievements.add(id);
	}

	/** There is no leaderboard screen to open. */
	public void showLeaderboard(String leaderboardId) {
	}

	/** There is no achievements screen to open. */
	public void showAchievements() {
	}

	private List<LeaderboardScore> rank(String leaderboardId) {
		List<Map.Entry<Player, Long>> entries = new ArrayList<>();
		if (leaderboards.containsKey(leaderboardId)) {
			entries.addAll(leaderboards.get(leaderboardId).entrySet());
		}
		Collections.sort(entries, new Comparator<Map.Entry<Player, Long>>() {
			@Override
			public int compare(Map.Entry<Player, Long> a, Map.Entry<Player, Long> b) {
				return Long.compare(b.getValue(), a.getValue());
			}
		});
		List<LeaderboardScore> result = new ArrayList<>();
		for (int i = 0; i < entries.size(); i++) {
			result.add(new LeaderboardScore(entries.get(i).getKey(), entries.get(i).getValue(), i + 1));
		}
		return result;
	}
}
