/*
 * Orders ScoreRecord objects by ascending getTime; GameServices uses it to sort publicScores, and
 * compare casts both raw arguments to ScoreRecord.
 */
package com.zensarel.game.pandarun.leaderboard;

import java.util.Comparator;

class ScoreComparator implements Comparator {

	ScoreComparator(GameServices gameservices) {
		owner = gameservices;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareScores((ScoreRecord) obj,
				(ScoreRecord) obj1);
	}

	public int compareScores(ScoreRecord score,
			ScoreRecord score1) {
		// Example: times 100 and 250 give -150, so the earlier record sorts first.
		return (int) (score.getTime() - score1.getTime());
	}

	final GameServices owner;
}
