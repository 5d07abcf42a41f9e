/*
 * Copies the first entry of a loaded score page into the owner's dailyScore record and creates an
 * empty record on first use; the holder's display name, raw score and rank are stored, and a
 * failure is ignored.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.zensarel.game.fw.activity.GSActivity;

class BestScoreCallback implements GSActivity.ScoresListener {

    final GameServices owner;

    BestScoreCallback(GameServices owner) {
        this.owner = owner;
    }

    @Override
    public void onScoresLoaded(LeaderboardScoreBuffer scores) {
        if (scores != null && scores.getCount() > 0) {
            LeaderboardScore c = scores.get(0);
            // The record is created once and then reused, so each later load overwrites the same
            // object.
            if (owner.dailyScore == null) {
                owner.dailyScore = ScoreRecord.empty();
            }
            // The rank is passed to setTime, so this record's time field holds a rank.
            owner.dailyScore.setName(c.getScoreHolder().getDisplayName())
                    .setScore(c.getRawScore()).setTime(c.getRank());
        }
    }

    @Override
    public void onFailure() {
    }
}
