/*
 * Keeps the game's persistent settings and counters in one PrefsStore opened under the name
 * "base_ref", through a single instance that initialize creates and getInstance returns. Each
 * value lives under a short numeric key, and getters return a fixed default when a key was never
 * written. Most setters overwrite, while the count methods read the stored value, add to it and
 * write the sum back. checkReviewOrLikePrompt combines the stored play count, the reviewed and
 * liked flags, an in-memory flag and a random draw to decide whether to ask for a review or a
 * like.
 */
package com.zensarel.game.pandarun.leaderboard;

import android.content.Context;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.PreferenceStore;
import com.zensarel.game.fw.factory.PrefsStore;

public class GamePrefs implements PreferenceStore {
    /**
     * Every key must be distinct, because settings, prefixed counter names and raw flag names all
     * share one store; a new setting needs a key none of these already uses.
     */
    private static final String runCountKey = "0";
    private static final String likedKey = "1";
    private static final String reviewedKey = "2";
    private static final String soundKey = "3";
    private static final String musicKey = "4";
    private static final String graphicsKey = "5";
    /**
     * Prepended to the caller's counter name, so a counter named "runs" is stored under "7runs".
     */
    private static final String counterKeyPrefix = "7";
    private static final String noAdsKey = "8";
    private static final String premiumKey = "9";
    private static final String removeAdsKey = "10";
    private static final String promptShownKey = "11";
    private static final String dailyStreakKey = "12";
    private static final String dailyQuestSaveKey = "13";
    private static final String dailyQuestIndexKey = "14";
    private static final String challengeStartTimeKey = "15";
    private static final String lastServerTimeKey = "16";
    private static final String syncedTimeKey = "17";
    private static final String dailyQuestDoneKey = "18";
    private static final String coinBonusKey = "19";
    private static final String purchaseCountKey = "21";
    private static final String videoCountKey = "22";
    private static final String achievementProgressKey = "23";
    private static final String achievementUnlocksKey = "24";

    public static final int PROMPT_NONE = 0;
    public static final int PROMPT_LIKE = 1;
    public static final int PROMPT_REVIEW = 2;

    private PrefsStore store;

    private GamePrefs(Context context) {
        store = new PrefsStore(context, "base_ref");
    }

    private static GamePrefs instance;

    /**
     * Each call replaces the instance; getInstance returns null until the first call.
     */
    public static void initialize(Context ctx) {
        instance = new GamePrefs(ctx);
    }

    public static GamePrefs getInstance() {
        return instance;
    }

    @Override
    public boolean isSoundEnabled() {
        return store.getBoolean(soundKey, true);
    }

    @Override
    public boolean isMusicEnabled() {
        return store.getBoolean(musicKey, true);
    }

    @Override
    public void setSoundEnabled(boolean enable) {
        // Passes false as the store's third argument, as the music setter does, while most other
        // setters here pass true; commitPending forwards to the store's own commitPending.
        store.setBoolean(soundKey, enable, false);
    }

    @Override
    public void setMusicEnabled(boolean enable) {
        store.setBoolean(musicKey, enable, false);
    }

    @Override
    public void commitPending() {
        store.commitPending();
    }

    @Override
    public boolean isHdGraphics() {
        return store.getBoolean(graphicsKey, true);
    }

    @Override
    public void setHdGraphics(boolean enable) {
        store.setBoolean(graphicsKey, enable, true);
    }

    @Override
    public int getCounter(String key) {
        return store.getInt(counterKeyPrefix + key, 0);
    }

    @Override
    public void incrementCounter(String key) {
        // A counter that was never written reads as 0, so the first call stores 1.
        int count = getCounter(key) + 1;
        store.setInt(counterKeyPrefix + key, count, true);
    }

    @Override
    public boolean isVibration() {
        // When this key was never written, the result follows the stored isMusic value instead of
        // a fixed default.
        return store.getBoolean(noAdsKey, isMusic());
    }

    @Override
    public void setVibration(boolean vibration) {
        store.setBoolean(noAdsKey, vibration, true);
    }

    @Override
    public boolean isSound() {
        return store.getBoolean(premiumKey, false);
    }

    @Override
    public void setSound(boolean sound) {
        store.setBoolean(premiumKey, sound, true);
    }

    @Override
    public void setMusic(boolean music) {
        store.setBoolean(removeAdsKey, music, true);
    }

    @Override
    public boolean isMusic() {
        return store.getBoolean(removeAdsKey, false);
    }

    @Override
    public int getPlayCount() {
        return store.getInt(runCountKey, 0);
    }

    @Override
    public void addPlayCount(int count) {
        // Adds the given amount to the stored total; a negative count lowers it.
        count += getPlayCount();
        store.setInt(runCountKey, count, true);
    }

    public boolean isLiked() {
        return store.getBoolean(likedKey, false);
    }

    public void markLiked() {
        store.setBoolean(likedKey, true, true);
    }

    public boolean isReviewed() {
        return store.getBoolean(reviewedKey, false);
    }

    public void markReviewed() {
        store.setBoolean(reviewedKey, true, true);
    }

    /**
     * Held only in memory, so it starts false again whenever initialize builds a new instance;
     * once set, checkReviewOrLikePrompt returns 0 for that instance.
     */
    private boolean askedForReview = false;

    public static final int REVIEW_PLAY_THRESHOLD = 10;

    /**
     * Returns PROMPT_REVIEW, PROMPT_LIKE or 0, which equals PROMPT_NONE. A review is offered
     * first, once the play count reaches 10 and no review is marked. Only after markReviewed can a
     * like be offered, at 20 plays if not yet liked. E.g. reviewed, not liked and 15 plays gives
     * 0; at 20 plays it gives PROMPT_LIKE on 4 of the 10 possible draws.
     */
    public int checkReviewOrLikePrompt() {
        int pType = PROMPT_NONE;
        AppLog.info("App::canShowLikeOrReview() - mAskedForReviewOrLike = ", askedForReview);
        if (!askedForReview) {
            boolean show = false;
            int playTime = getPlayCount();
            boolean reviewed = isReviewed();
            boolean liked = isLiked();
            if (!reviewed) {
                if (playTime >= REVIEW_PLAY_THRESHOLD) {
                    pType = PROMPT_REVIEW;
                    show = true;
                }
            }
            else if (!liked) {
                if (playTime >= (REVIEW_PLAY_THRESHOLD * 2)) {
                    pType = PROMPT_LIKE;
                    show = true;
                }
            }

            AppLog.info("App::canShowLikeOrReview() - reviewed = ", reviewed, " -- liked = ",
                    liked, " -- show = ", show, " -- playTime = ", playTime);
            if (show) {
                // show prompt 40% of the time eligible
                show = MathUtils.random(0, 9) < 4;
                AppLog.info("App::canShowLikeOrReview() - show = ", show, " -- pType = ", pType);
                // Both prompt types are positive, so the draw decides; returning here sets
                // askedForReview, which makes later calls return 0.
                if (show && pType >= 0) {
                    askedForReview = true;
                    return pType;
                }
            }
        }
        // Reached when a prompt was already returned, the player is not eligible, or the draw
        // failed.
        return 0;
    }

    public void setPromptShown(boolean shown) {
        store.setBoolean(promptShownKey, shown, true);
    }

    public boolean isPromptShown() {
        return store.getBoolean(promptShownKey, false);
    }

    public int getDailyStreak() {
        return store.getInt(dailyStreakKey, 0);
    }

    public void setDailyStreak(int counter) {
        store.setInt(dailyStreakKey, counter, true);
    }

    public long getChallengeStartTime() {
        return store.getLong(challengeStartTimeKey, 0L);
    }

    public void setChallengeStartTime(long timestamp) {
        store.setLong(challengeStartTimeKey, timestamp, true);
    }

    public int getDailyQuestIndex() {
        // -1 means no index has been stored yet.
        return store.getInt(dailyQuestIndexKey, -1);
    }

    public void setDailyQuestIndex(int selected) {
        store.setInt(dailyQuestIndexKey, selected, true);
    }

    public String getDailyQuestSave() {
        // Returns null until a save string has been stored.
        return this.store.getString(dailyQuestSaveKey, null);
    }

    public void setDailyQuestSave(String name) {
        this.store.setString(dailyQuestSaveKey, name, true);
    }

    public long getLastServerTime() {
        return store.getLong(lastServerTimeKey, 0L);
    }

    public void updateLastServerTime(long bestScore) {
        // Only a larger value is written, so the stored time never decreases; an equal or smaller
        // argument is dropped.
        if (bestScore > getLastServerTime()) {
            store.setLong(lastServerTimeKey, bestScore, true);
        }
    }

    public long getSyncedTime() {
        return store.getLong(syncedTimeKey, 0L);
    }

    public void setSyncedTime(long millis) {
        store.setLong(syncedTimeKey, millis, true);
    }

    public boolean isDailyQuestDone() {
        return store.getBoolean(dailyQuestDoneKey, false);
    }

    public void setDailyQuestDone(boolean done) {
        store.setBoolean(dailyQuestDoneKey, done, true);
    }

    public int getCoinBonus() {
        // Returns 2000 until something writes this key, such as resetCoinBonus writing 0.
        return store.getInt(coinBonusKey, 2000);
    }

    public void resetCoinBonus() {
        store.setInt(coinBonusKey, 0, true);
    }

    public void addPurchaseCount(int count) {
        // Adds to the stored purchase total, which starts from 0 when none is stored.
        count = getPurchaseCount() + count;
        store.setInt(purchaseCountKey, count, true);
    }

    public int getPurchaseCount() {
        return store.getInt(purchaseCountKey, 0);
    }

    public void incrementVideoCount() {
        // Stores the current video count plus one; resetVideoCount sets it back to 0.
        int missionIndex = getVideoCount();
        missionIndex += 1;
        store.setInt(videoCountKey, missionIndex, true);
    }

    public int getVideoCount() {
        return store.getInt(videoCountKey, 0);
    }

    public void resetVideoCount() {
        store.setInt(videoCountKey, 0, true);
    }

    public void setFlag(String flag, boolean on) {
        // The flag string is used as the key itself with no prefix, so a flag named like one of
        // the numeric keys above reads and writes that setting.
        store.setBoolean(flag, on, true);
    }

    public boolean getFlag(String flag, boolean defaultValue) {
        return store.getBoolean(flag, defaultValue);
    }

    public String getAchievementProgress() {
        return store.getString(achievementProgressKey, null);
    }

    public String getAchievementUnlocks() {
        return store.getString(achievementUnlocksKey, null);
    }

    public void setAchievementProgress(String id) {
        store.setString(achievementProgressKey, id, true);
    }

    public void setAchievementUnlocks(String name) {
        store.setString(achievementUnlocksKey, name, true);
    }
}
