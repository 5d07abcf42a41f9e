/*
 * Score-load listener that asks the GameServices singleton to submit scores once a score loads,
 * and ignores failures; the GameServices passed in is kept in owner.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.zensarel.game.fw.activity.GSActivity;

class LeaderboardCallback implements GSActivity.ScoreResultListener
{

    final GameServices owner;

    LeaderboardCallback(GameServices gameServices)
    {
        this.owner = gameServices;
    }

    @Override
    public void onScoreLoaded(final LeaderboardScore score, long playerScore)
    {
        GameServices.getInstance().submitScores();
    }

    @Override
    public void onFailure()
    {

    }

};
