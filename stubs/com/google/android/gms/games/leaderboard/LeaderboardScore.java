// Stand-in for Google Play games services: one ranked entry of a leaderboard.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
	private final Player holder;
	private final long rawScore;
	private final long rank;

	public LeaderboardScore(Player holder, long rawScore, long rank) {
		this.holder = holder;
		this.rawScore = rawScore;
		this.rank = rank;
	}

	public Player getScoreHolder() {
		return holder;
	}

	public String getScoreHolderDisplayName() {
		return holder.getDisplayName();
	}

	public String getScoreHolderIconImageUrl() {
		return holder.getIconImageUrl();
	}

	public long getRawScore() {
		return rawScore;
	}

	/** 1 for the best score. */
	public long getRank() {
		return rank;
	}
}
