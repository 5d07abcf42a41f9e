/*
 * Holds the offset between device time and a fetched server time, so getCurrentServerTime returns
 * device time plus that offset. initAndFetch creates the single instance and starts a fetch.
 * ServerTimeCallback writes the result into these package-level fields and stores the offset in
 * GamePrefs.
 */
package com.zensarel.game.pandarun.leaderboard;

import org.andengine.util.call.Callback;

import com.zensarel.game.fw.factory.ElapsedTimeTask;

// Call initAndFetch to create the instance
public class ServerClock {
    private static ServerClock instance;

    Callback<Void> onSynced;
    boolean needsFetch;
    boolean fetching;
    long serverTime;
    long offsetMillis;

    private ServerClock(Callback<Void> syncListener) {
        this.onSynced = syncListener;
    }

    private static void createInstance(Callback<Void> syncListener) {
        instance = new ServerClock(syncListener);
    }

    public static ServerClock getInstance() {
        return instance;
    }

    public boolean isNeedsFetch() {
        return needsFetch;
    }

    public long getOffsetMillis() {
        return offsetMillis;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * E.g. a sync that saw server time 1,000,500 at device time 1,000,000 stores an offset of 500,
     * so a later device time of 1,002,000 reads as 1,002,500.
     */
    public long getCurrentServerTime() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public static void initAndFetch(Callback<Void> syncListener) {
        createInstance(syncListener);
        getInstance().fetchTime();
    }

    /**
     * markNeedsFetch and fetchIfNeeded do nothing until initAndFetch has created the instance.
     */
    public static void markNeedsFetch() {
        if (instance != null) {
            instance.needsFetch = true;
        }
    }

    public static void fetchIfNeeded() {
        if (instance != null && instance.needsFetch) {
            instance.fetchTime();
        }
    }

    private Callback<Long> fetchCallback;

    public void fetchTime() {
        if (fetching) {
            return;
        }

        // Created once and reused by later fetches, so every task reports to the same callback
        // object.
        if (fetchCallback == null) {
            fetchCallback = new ServerTimeCallback(this);
        }
        needsFetch = true;
        // start from the last stored values until the fetch succeeds
        serverTime = GamePrefs.getInstance().getLastServerTime();
        offsetMillis = GamePrefs.getInstance().getSyncedTime();
        ElapsedTimeTask task = new ElapsedTimeTask(fetchCallback);
        task.execute();
    }


}
