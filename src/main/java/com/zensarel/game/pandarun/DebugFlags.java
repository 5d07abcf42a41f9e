/*
 * Holds one constant, DEBUG, and every accessor returns it, so all of these checks turn on or off
 * together when that single value is edited.
 */
package com.zensarel.game.pandarun;

public final class DebugFlags {

    public static final boolean DEBUG = false;

    public static boolean isEnabled() {
        return DEBUG;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isDebugEnabled() {
        return DEBUG;
    }

    public static boolean isPrintStackTrace() {
        return DEBUG;
    }

    public static boolean isQuickProgress() {
        return DEBUG;
    }

    public static boolean isTestBuild() {
        return DEBUG;
    }

    public static boolean useFixedMaps() {
        return DEBUG;
    }
}
