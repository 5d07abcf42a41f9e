package com.zensarel.game.pandarun.leaderboard;

import org.andengine.util.call.Callback;

import com.zensarel.game.fw.factory.AppLog;

class ServerTimeCallback implements Callback<Long> {
    final ServerClock owner;

    ServerTimeCallback(ServerClock owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Long serverTime) {
        handleFetchedTime(serverTime);
    }

    /**
     * A time of zero or less counts as failure and keeps the previous values. On success, offset
     * is server minus local, so server 1,000,500 with local 1,000,000 gives 500. A null argument
     * throws on unboxing.
     */
    public void handleFetchedTime(Long serverTime) {
        owner.fetching = false;
        if (serverTime > 0L) {
            owner.needsFetch = false;
            owner.serverTime = serverTime;
            owner.offsetMillis = owner.serverTime - System.currentTimeMillis();
            GamePrefs.getInstance().setSyncedTime(owner.offsetMillis);
            AppLog.error("TimeManager::fetchTime() successed");
            if (owner.onSynced != null) {
                owner.onSynced.onCallback(null);
            }
            // Stored after the listener, which tells a new day by the last stored time.
            // updateLastServerTime only stores a larger value, so this stored time never goes
            // backwards.
            GamePrefs.getInstance().updateLastServerTime(owner.serverTime);
        }
        else {
            owner.needsFetch = true;
            AppLog.error("TimeManager::fetchTime() failed");
        }
    }
}
