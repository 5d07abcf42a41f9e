/*
 * Handles the result of a score submission. On success it sets resultPending, passes the score to
 * GameServices.onPlayerScoreLoaded and notifies onSuccessCallback with 2. On failure it skips the
 * score step and still sets resultPending and passes 2.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.zensarel.game.fw.activity.GSActivity;

class SubmitScoreCallback implements GSActivity.ScoreResultListener {
    final GameServices owner;

    SubmitScoreCallback(GameServices owner) {
        this.owner = owner;
    }

    @Override
    public void onScoreLoaded(LeaderboardScore score, long numericScore) {
        // resultPending is set before onPlayerScoreLoaded runs.
        owner.resultPending = true;
        GameServices.onPlayerScoreLoaded(owner, score, numericScore);
        if (owner.onSuccessCallback != null) {
            owner.onSuccessCallback.onCallback(2);
        }
    }

    @Override
    public void onFailure() {
        owner.resultPending = true;
        if (owner.onSuccessCallback != null) {
            owner.onSuccessCallback.onCallback(2);
        }
    }
}
