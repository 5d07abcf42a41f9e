/*
 * Tracks progress toward ten game achievements and asks the activity to unlock each one once its
 * progress reaches the matching target. QuestManager forwards game events to the event methods,
 * which either add to a running count or report an absolute value. Both paths go through
 * checkAchievement, which keeps the highest progress and sends at most one unlock request per
 * achievement per session. The constructor loads saved progress and unlock times from GamePrefs
 * and re-checks them, and save writes them back as comma lists only when they changed. getInstance
 * returns null until init has run.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.factory.AppLog;

public class AchievementTracker
{
    /**
     * Each INDEX constant selects the same slot in TARGETS, ACHIEVEMENT_IDS, ACHIEVEMENT_NAMES and
     * the per-instance arrays, so all of them must keep the same order and have COUNT entries.
     */
    private static final int INDEX_REACH_10K = 0;
    private static final int INDEX_DOUBLE_JUMP = 1;
    private static final int INDEX_BREAKS = 2;
    private static final int INDEX_SPENT_COIN = 3;

    private static final int INDEX_WALK_ON_WATER = 4;
    private static final int INDEX_DODGE = 5;
    private static final int INDEX_RIDE_DISTANCE = 6;
    private static final int INDEX_FLY_DISTANCE = 7;

    private static final int INDEX_ENRAGE = 8;
    private static final int INDEX_FINISH_QUEST_30 = 9;

    private static final int COUNT = 10;

    private static AchievementTracker instance;

    /**
     * Thresholds per index: an achievement unlocks once the checked value is at least its target,
     * so DOUBLE_JUMP needs 500 jumps.
     */
    private static final int[] TARGETS = {10000, 500, 500, 100000, 100, 200, 10000, 20000, 200, 30};

    /**
     * Platform achievement identifiers passed to unlockAchievement, in index order.
     */
    private static final String[] ACHIEVEMENT_IDS = {//
            "CgkI5Jzwx68bEAIQAw", //
            "CgkI5Jzwx68bEAIQBA", //
            "CgkI5Jzwx68bEAIQBQ", //
            "CgkI5Jzwx68bEAIQBg", //
            "CgkI5Jzwx68bEAIQBw", //
            "CgkIt8768JEYEAIQDQ", //
            "CgkI5Jzwx68bEAIQCQ", //
            "CgkI5Jzwx68bEAIQCg", //
            "CgkI5Jzwx68bEAIQCw", //
            "CgkI5Jzwx68bEAIQDA", //
    };

    private static final String[] ACHIEVEMENT_NAMES = {//
            "REACH_10K_POINT ", //
            "DOUBLE_JUMP", //
            "BREAKS", //
            "SPENT_COIN", //

            "WALK_ON_WATER", //
            "DODGE", //
            "RIDE_DISTANCE", //
            "FLY_DISTANCE", //

            "ENRAGE", //
            "FINISH_QUEST_30", //
    };

    private GSActivity activity;

    /**
     * Highest value seen per index; updateProgress never lowers it, and it only changes while the
     * achievement is still locked.
     */
    private long[] progress;

    /**
     * Set by load when every unlock time is positive; in that case save writes nothing.
     */
    private boolean allUnlocked;

    /**
     * Zero means still locked; load treats any value at or below zero as not unlocked.
     */
    long[] unlockTimes;
    /**
     * Marks achievements whose unlock request was already sent this session, so checkAchievement
     * does not send it again; this flag is not persisted.
     */
    boolean[] registered;

    private AchievementTracker(GSActivity activity)
    {
        this.activity = activity;
        progress = new long[COUNT];
        unlockTimes = new long[progress.length];
        registered = new boolean[unlockTimes.length];

        // Runs in the constructor, so saved state is restored and re-checked as soon as init is
        // called.
        load();
    }

    public static void init(GSActivity activity)
    {
        instance = new AchievementTracker(activity);
    }

    public static AchievementTracker getInstance()
    {
        return instance;
    }

    /**
     * Ignores out-of-range indices and keeps the maximum, so a smaller absolute value, such as a
     * shorter run's points, never lowers stored progress.
     */
    private void updateProgress(int index, long value)
    {
        if (index < 0 || index >= progress.length)
        {
            return;
        }
        if (progress[index] < value)
        {
            progress[index] = value;
        }
    }

    /**
     * Restores progress and unlock state from the comma lists stored in the achievement progress
     * and unlock preferences.
     */
    private void load()
    {
        // pull progress infos
        {
            String progressData = GamePrefs.getInstance().getAchievementProgress();
            if (progressData != null)
            {
                String[] splitProgressData = progressData.split(",");
                for (int i = 0; i < splitProgressData.length; i++)
                {
                    // Entry i restores slot i; when the preference is missing, every slot stays at
                    // zero.
                    progress[i] = Integer.parseInt(splitProgressData[i]);
                }
            }
        }
        // pull unlock infos
        {
            String unlockData = GamePrefs.getInstance().getAchievementUnlocks();
            if (unlockData != null)
            {
                String[] splitUnlockData = unlockData.split(",");
                for (int i = 0; i < splitUnlockData.length; i++)
                {
                    unlockTimes[i] = Integer.parseInt(splitUnlockData[i]);
                }
            }
        }

        allUnlocked = true;
        for (int i = 0; i < unlockTimes.length; i++)
        {
            if (unlockTimes[i] <= 0)
            {
                allUnlocked = false;
                break;
            }
        }

        if (!allUnlocked)
        {
            // Re-checks the quest-set achievement against the current multiplier. If QuestManager
            // is not initialized yet, the fallback 1 yields progress 0, which unlocks nothing.
            onQuestSetFinished(QuestManager.getInstance() != null ? QuestManager.getInstance().getQuestSet().getMultiplier() : 1);

            // Resends unlock requests for achievements whose stored progress already meets the
            // target but that still have no unlock time.
            for (int i = 0; i < progress.length; i++)
            {
                checkAchievement(i, progress[i]);
            }

            for (int i = 0; i < unlockTimes.length; i++)
            {
                if (unlockTimes[i] != 0)
                {
                    AppLog.info("AchievementPush::load() " + "finish achievement ",
                            ACHIEVEMENT_NAMES[i], progress[i], TARGETS[i]);
                }
            }
        }
    }

    public void save()
    {
        // Once everything is unlocked nothing can change, so writing is skipped.
        if (!allUnlocked)
        {
            // progress
            String progressData = serialize(progress, GamePrefs.getInstance().getAchievementProgress());
            // A null result from serialize means the stored string is unchanged, so the preference
            // write is skipped.
            if (progressData != null)
            {
                GamePrefs.getInstance().setAchievementProgress(progressData);
            }

            String unlocksData = serialize(unlockTimes, GamePrefs.getInstance().getAchievementUnlocks());
            if (unlocksData != null)
            {
                GamePrefs.getInstance().setAchievementUnlocks(unlocksData);
            }
        }
    }

    /**
     * Joins the values with commas; returns null when the result equals the
     * currently stored data.
     */
    private String serialize(long[] data, String current)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++)
        {
            sb.append(data[i]);
            if (i < data.length - 1)
            {
                sb.append(",");
            }
        }
        String nData = sb.toString();

        // For progress {12, 0, ...} the result is "12,0,0,0,0,0,0,0,0,0"; when nothing is stored
        // yet, the result is always returned.
        return current == null || !nData.equalsIgnoreCase(current) ? nData : null;
    }

    private void checkAchievement(int index, long value)
    {
        // Applies to locked achievements only: once an unlock time is recorded or a request is
        // pending, progress for that slot stops changing.
        if (unlockTimes[index] == 0 && !registered[index])
        {
            updateProgress(index, value);
            // Compares the value passed in, not the stored maximum.
            if (value >= TARGETS[index])
            {
                registered[index] = true;
                // The callback receives this tracker and the index; registered stays true for the
                // rest of the session.
                activity.unlockAchievement(ACHIEVEMENT_IDS[index], new SlotResetCallback(this, index));
                AppLog.info("AchievementPush::check() finish achievement ",
                        ACHIEVEMENT_NAMES[index] + " " + value);
            }
        }
    }

    private void addProgress(int index, long value)
    {
        // Keeps running totals: stored progress plus the increment, so 499 double jumps plus 1
        // reaches the 500 target.
        checkAchievement(index, progress[index] + value);
    }

    public void addPoints(long points)
    {
        // Points are an absolute value rather than an increment; 12000 points meets the 10000
        // target in a single call.
        checkAchievement(INDEX_REACH_10K, points);
    }

    public void onDoubleJump()
    {
        addProgress(INDEX_DOUBLE_JUMP, 1);
    }

    public void onBreak()
    {
        addProgress(INDEX_BREAKS, 1);
    }

    public void onCoinsSpent(int coins)
    {
        addProgress(INDEX_SPENT_COIN, coins);
    }

    public void onWalkOnWater()
    {
        addProgress(INDEX_WALK_ON_WATER, 1);
    }

    public void onDodge()
    {
        addProgress(INDEX_DODGE, 1);
    }

    public void addRideDistance(long distance)
    {
        addProgress(INDEX_RIDE_DISTANCE, distance);
    }

    public void addFlyDistance(long distance)
    {
        addProgress(INDEX_FLY_DISTANCE, distance);
    }

    public void onEnraged()
    {
        addProgress(INDEX_ENRAGE, 1);
    }

    /**
     * Uses the multiplier minus one as the progress value.
     */
    public void onQuestSetFinished(int multiplier)
    {
        // A multiplier of 31 gives 30 and meets the target; a multiplier of 1 gives 0.
        checkAchievement(INDEX_FINISH_QUEST_30, multiplier - 1);
    }
}
