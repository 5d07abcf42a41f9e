package com.zensarel.game.pandarun.leaderboard;

/**
 * Tracks a score multiplier that increment raises by one up to 30 and tick drops to zero after
 * resetDelay seconds without an increment; getMultiplier never reports less than 1.
 */
public class MultiplierTracker {
    /**
     * Stays 0 until reset sets it to 1.25; while it is 0, the first tick after an increment clears
     * the level.
     */
    private float resetDelay;

    public int getMultiplier() {
        return multiplierLevel <= 0 ? 1 : multiplierLevel;
    }

    public void reset() {
        multiplierLevel = 0;
        elapsed = 0;
        resetDelay = 1.25f;
    }

    private float elapsed;
    private int multiplierLevel;

    // drops the multiplier back to zero when no increment came within resetDelay seconds
    public void tick(float pSecondsElapsed) {
        if (multiplierLevel < 1) {
            return;
        }

        elapsed += pSecondsElapsed;
        if (elapsed >= resetDelay) {
            elapsed = 0;
            multiplierLevel = 0;
        }
    }

    public void increment() {
        if (multiplierLevel < 30)
            multiplierLevel++;

        elapsed = 0;
    }
}
