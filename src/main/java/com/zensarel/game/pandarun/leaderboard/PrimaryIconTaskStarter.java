/*
 * Posted to the UI thread, it starts the owner's SecondaryImageTask for the icons that
 * PrimaryScoresCallback queued.
 */
package com.zensarel.game.pandarun.leaderboard;

class PrimaryIconTaskStarter implements Runnable {
    final PrimaryScoresCallback callback;

    PrimaryIconTaskStarter(PrimaryScoresCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.new SecondaryImageTask().execute();
    }
}
