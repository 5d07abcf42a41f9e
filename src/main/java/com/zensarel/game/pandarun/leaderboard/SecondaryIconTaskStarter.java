/*
 * Posted to the UI thread, it starts the owner's PrimaryImageTask for the icons that
 * SecondaryScoresCallback queued.
 */
package com.zensarel.game.pandarun.leaderboard;

class SecondaryIconTaskStarter implements Runnable {
    final SecondaryScoresCallback callback;

    SecondaryIconTaskStarter(SecondaryScoresCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.new PrimaryImageTask().execute();
    }
}
