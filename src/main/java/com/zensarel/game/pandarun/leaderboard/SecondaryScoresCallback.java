/*
 * Rebuilds socialScores from a loaded score page, keeping every entry and flagging the current
 * player's record. Icons with no cached texture are queued in primaryImages, and PrimaryImageTask
 * is started on the UI thread through SecondaryIconTaskStarter. A null buffer and a failure are
 * both ignored, and no success callback fires from here.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;

class SecondaryScoresCallback implements GSActivity.ScoresListener {

    final GameServices owner;

    SecondaryScoresCallback(GameServices owner) {
        this.owner = owner;
    }

    @Override
    public void onScoresLoaded(LeaderboardScoreBuffer scores) {
        if (scores == null) {
            return;
        }

        if (owner.socialScores == null) {
            owner.socialScores = new Array<>();
        }
        owner.socialScores.clear();
        int count = scores.getCount();
        LeaderboardScore c;
        String icon;
        String playerId = owner.activity.getCurrentPlayer().getPlayerId();

        boolean found = false;
        // The naming is crossed over: this callback fills primaryImages, which PrimaryImageTask
        // later reads.
        owner.primaryImages.clear();
        // The player's own icon is queued at index 0 whenever it has a URL and no cached region,
        // before any page entry.
        if (owner.activity.getCurrentPlayer().getIconImageUrl() != null
                && TextureRegionCache.findRegion(playerId) == null) {
            owner.primaryImages.add(owner.new ImageRequest(0, playerId, owner.activity
                    .getCurrentPlayer().getIconImageUrl()));
        }
        for (int i = 0; i < count; i++) {
            c = scores.get(i);
            icon = c.getScoreHolder().getPlayerId();
            if (c.getScoreHolderIconImageUrl() != null
                    && TextureRegionCache.findRegion(icon) == null) {
                owner.primaryImages.add(owner.new ImageRequest(i, icon, c
                        .getScoreHolderIconImageUrl()));
            }
            // Unlike the public list, the current player stays in socialScores, so list positions
            // match the page index i.
            ScoreRecord record = ScoreRecord.create(c.getScoreHolderDisplayName(),
                    icon, c.getRawScore(), c.getRank());
            owner.socialScores.add(record);
            // Only the first entry whose id matches, ignoring case, gets the flag.
            if (!found && icon.equalsIgnoreCase(playerId)) {
                found = true;
                record.setFlag(true);
            }
        }
        // The task is started only when at least one icon needs downloading.
        if (!owner.primaryImages.isEmpty()) {
            RGame.getContext().runOnUiThread(new SecondaryIconTaskStarter(this));
        }
    }

    @Override
    public void onFailure() {
    }
}
