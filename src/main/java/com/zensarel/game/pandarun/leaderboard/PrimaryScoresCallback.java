/*
 * Rebuilds publicScores from a loaded score page, queues icon downloads for players whose texture
 * is not yet cached, and reports to onSuccessCallback. The current player's entry is kept out of
 * the list and passed to GameServices.onPlayerScoreLoaded. If the player is not on the page, a
 * player-centred load is requested with pendingListener instead, and this call fires no success
 * callback. Icon requests go into secondaryImages and start on the UI thread through
 * PrimaryIconTaskStarter. On failure it passes 3 to onSuccessCallback and sets reloadPending.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;

class PrimaryScoresCallback implements GSActivity.ScoresListener {

    final GameServices owner;

    PrimaryScoresCallback(GameServices owner) {
        this.owner = owner;
    }

    @Override
    public void onScoresLoaded(LeaderboardScoreBuffer scores) {
        // A null buffer leaves publicScores and secondaryImages as they were and notifies no one.
        if (scores == null) {
            return;
        }
        if (owner.publicScores == null) {
            owner.publicScores = new Array<>();
        }

        owner.publicScores.clear();
        int count = scores.getCount();

        LeaderboardScore c;
        String icon;
        String playerId = owner.activity.getCurrentPlayer().getPlayerId();

        LeaderboardScore cur = null;
        boolean found = false;
        // Icons found here go into secondaryImages, which SecondaryImageTask later reads; the
        // Secondary callback fills primaryImages.
        owner.secondaryImages.clear();
        // The player's own icon is queued at index 0 whenever it has a URL and no cached region,
        // even if the player is not on this page.
        if (owner.activity.getCurrentPlayer().getIconImageUrl() != null
                && TextureRegionCache.findRegion(playerId) == null) {
            owner.secondaryImages.add(owner.new ImageRequest(0, playerId, owner.activity
                    .getCurrentPlayer().getIconImageUrl()));
        }
        for (int i = 0; i < count; i++) {
            c = scores.get(i);
            icon = c.getScoreHolder().getPlayerId();
            if (c.getScoreHolderIconImageUrl() != null
                    && TextureRegionCache.findRegion(icon) == null) {
                // The request index is the page position i, not the position in publicScores. If
                // the player is at i=2, entry i=3 becomes list item 2 but keeps request index 3.
                owner.secondaryImages.add(owner.new ImageRequest(i, icon, c
                        .getScoreHolderIconImageUrl()));
            }
            boolean needUpdate = true;
            // Only the first id match, compared ignoring case, counts as the player. A later match
            // is added as an ordinary row.
            if (!found && c.getScoreHolder().getPlayerId().equalsIgnoreCase(playerId)) {
                needUpdate = false;
                found = true;
                cur = c;
            }
            if (needUpdate) {
                ScoreRecord record = ScoreRecord.create(c.getScoreHolderDisplayName(),
                        icon, c.getRawScore(), c.getRank());
                owner.publicScores.add(record);
            }
        }
        // The task is started only when at least one icon needs downloading.
        if (!owner.secondaryImages.isEmpty()) {
            RGame.getContext().runOnUiThread(new PrimaryIconTaskStarter(this));
        }
        if (!found) {
            // The current player is not in this page: load the scores around the player instead
            owner.activity.loadPlayerCenteredScores("YOUR_LEADERBOARD_ID", false, 2,
                    owner.pendingListener);
        } else {
            if (cur != null) {
                GameServices.onPlayerScoreLoaded(owner, cur, cur.getRank());
            }
            // resultPending is set before onSuccessCallback is told with 2.
            owner.resultPending = true;
            if (owner.onSuccessCallback != null) {
                owner.onSuccessCallback.onCallback(2);
            }
        }
    }

    @Override
    public void onFailure() {
        if (owner.onSuccessCallback != null) {
            owner.onSuccessCallback.onCallback(3);
        }
        // reloadPending is set after the failure callback runs.
        owner.reloadPending = true;
    }
}
