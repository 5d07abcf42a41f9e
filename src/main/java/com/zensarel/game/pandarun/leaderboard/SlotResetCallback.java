/*
 * When invoked, resets one slot of an AchievementTracker's arrays at the index fixed at
 * construction: its unlock time becomes 1 and its registered flag becomes false.
 */
package com.zensarel.game.pandarun.leaderboard;

import org.andengine.util.call.Callback;

class SlotResetCallback implements Callback<Void> {
    final AchievementTracker target;
    private final int index;

    SlotResetCallback(AchievementTracker target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onCallback(Void aVoid) {
        resetSlot(aVoid);
    }

    public void resetSlot(Void aVoid) {
        target.unlockTimes[index] = 1L;
        target.registered[index] = false;
    }
}
