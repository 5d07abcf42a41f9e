package com.zensarel.game.pandarun;

public final class DebugFlags {

    /**
     * Compile-time constant, so code guarded by it is left out of the build when false.
     */
    public static final boolean DEBUG = false;
}
