/*
 * Copies the first entry of a loaded score page into the owner's allTimeScore record and creates
 * an empty record on first use; the holder's display name, raw score and rank are stored, and a
 * failure is ignored.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.zensarel.game.fw.activity.GSActivity;

class ReferenceScoreCallback implements GSActivity.ScoresListener {
    final GameServices owner;

    ReferenceScoreCallback(GameServices owner) {
        this.owner = owner;
    }

    @Override
    public void onScoresLoaded(LeaderboardScoreBuffer scores) {
        if (scores != null && scores.getCount() > 0) {
            LeaderboardScore c = scores.get(0);
            // The record is created once and then reused, so each later load overwrites the same
            // object.
            if (owner.allTimeScore == null) {
                owner.allTimeScore = ScoreRecord.empty();
            }
            // The rank goes into setTime, so this record's time field holds a rank.
            owner.allTimeScore.setName(c.getScoreHolder().getDisplayName())
                    .setScore(c.getRawScore()).setTime(c.getRank());
        }
    }

    @Override
    public void onFailure() {
    }
}
