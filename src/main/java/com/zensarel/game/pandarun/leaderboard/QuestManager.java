/*
 * Routes gameplay events to quests, daily challenges and achievements during a run. Each event
 * method finds the active quest of one exact class, either on the current quest board or as the
 * daily challenge, and feeds it progress through tryProgressQuest. On completion,
 * handleQuestCompleted notifies the listener and, when the whole board is done, pays bonus coins
 * and advances to the next set. Distance and time arrive as running totals and become per-call
 * deltas through lastDistance and lastTime, which resetRun zeroes. endGame and finishSession
 * persist quests, daily progress, achievements and the best score; getInstance returns null until
 * init has run.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.DebugFlags;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.pandarun.data.RunStats;
import com.zensarel.game.pandarun.data.consumable.MysteryBox;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.l.BreakRecordQuest;
import com.zensarel.game.pandarun.l.ChallengeBoard;
import com.zensarel.game.pandarun.l.CollectCoinsQuest;
import com.zensarel.game.pandarun.l.CompleteDailyChallengeQuest;
import com.zensarel.game.pandarun.l.DailyChallenge;
import com.zensarel.game.pandarun.l.DefeatFriendsQuest;
import com.zensarel.game.pandarun.l.DodgeCrocodileQuest;
import com.zensarel.game.pandarun.l.DoubleJumpQuest;
import com.zensarel.game.pandarun.l.FlyInRageQuest;
import com.zensarel.game.pandarun.l.FlyWithBirdQuest;
import com.zensarel.game.pandarun.l.JumpKingKongQuest;
import com.zensarel.game.pandarun.l.KillEnemiesQuest;
import com.zensarel.game.pandarun.l.LongQuest;
import com.zensarel.game.pandarun.l.OpenMysteryBoxQuest;
import com.zensarel.game.pandarun.l.PickUpPowerUpQuest;
import com.zensarel.game.pandarun.l.RideBoarQuest;
import com.zensarel.game.pandarun.l.RunWithSuitQuest;
import com.zensarel.game.pandarun.l.ScoreQuest;
import com.zensarel.game.pandarun.l.SmashObstacleQuest;
import com.zensarel.game.pandarun.l.SpendCoinsQuest;
import com.zensarel.game.pandarun.l.UseItemQuest;
import com.zensarel.game.pandarun.l.WalkOnWaterQuest;
import com.zensarel.game.pandarun.scene.Tutorial;

import java.util.Locale;

@SuppressWarnings({"unchecked", "rawtypes"})
public class QuestManager
{
    // Capacity handed to the ChallengeBoard.
    private static final int QUEST_CAPACITY = 30;

    private static QuestManager instance;

    private ChallengeBoard questSet; // Ban nhiem vu xuyen chuyen
    private RunStats stats;

    // Quests completed during one updateDistance or updateTime call, collected so they are handled
    // together after all progress is applied; each such call clears the list first.
    private Array<BaseQuest> pendingQuests;

    // Totals from the previous update call, used to turn the running distance and time into
    // increments.
    private long lastDistance;
    private long lastTime;

    private QuestListener listener;

    private DailyChallenge questFactory;

    // Created only when debug flags are enabled, so every use checks for null.
    private GameStats eventLogger;

    private QuestManager()
    {
        questSet = new ChallengeBoard(RGame.getContext(), QUEST_CAPACITY);
        pendingQuests = new Array<BaseQuest>();
        stats = RunStats.create();
        questFactory = new DailyChallenge();

        if (DebugFlags.isEnabled())
        {
            eventLogger = new GameStats();
        }
    }

    public static void init()
    {
        instance = new QuestManager();
    }

    public static QuestManager getInstance()
    {
        return instance;
    }

    public RunStats getStats()
    {
        return stats;
    }

    public void setListener(QuestListener listener)
    {
        this.listener = listener;
    }

    public ChallengeBoard getQuestSet()
    {
        return questSet;
    }

    public DailyChallenge getQuestFactory()
    {
        return questFactory;
    }

    public void finishSession()
    {
        getQuestSet().saveQuests();
        questFactory.saveProgress();

        if (AchievementTracker.getInstance() != null)
        {
            AchievementTracker.getInstance().save();
        }
    }

    // Matches by exact runtime class, so a subclass does not count. Board quests take precedence
    // over the daily challenge; when the board is finished this returns null and the event makes
    // no quest progress.
    private <T extends BaseQuest> T findQuest(Class<T> clazz)
    {
        if (!questSet.isFinished())
        {
            final Array array = questSet.getQuestSet().getQuests();
            for (int i = 0; i < array.size; i++)
            {
                BaseQuest baseQuest = (BaseQuest) array.get(i);
                if (baseQuest.getClass() == clazz)
                {
                    return (T) baseQuest;
                }
            }
            return questFactory.getCurrentQuestOfType(clazz);
        }
        return null;
    }

    public void submitQuest(BaseQuest challenge)
    {
        // A quest completed here is handled like any other, but with the listener cleared, so no
        // finish, reward or message callbacks fire. endEdit runs after handling, and then the
        // listener is restored.
        if (questSet.completeQuest(challenge))
        {
            // handle the completion without notifying the listener
            final QuestListener temp = listener;
            listener = null;

            handleQuestCompleted(challenge);
            questSet.endEdit();

            listener = temp;
        }
    }

    // Returns true only when this completion finished the whole board; checkPendingQuests uses
    // that to stop.
    private boolean handleQuestCompleted(BaseQuest quest)
    {
        boolean setComplete = false;

        AppLog.error("Stt::finishQuest completed a quest", quest.getTitle());

        if (listener != null)
        {
            listener.onQuestFinished(quest);
        }

        if (questSet.isSetComplete())
        {
            setComplete = true;

            // award bonus coins
            int bonusCoins = questSet.getQuestSet().getCounter();
            if (bonusCoins > 0)
            {
                GameData.getInstance().getCoins().addCoins(bonusCoins);
            }

            // Runs before the message and the achievement update, so both read the multiplier of
            // the new set.
            questSet.advanceSet();

            AppLog.error("Stt::finishQuest completed a set");

            // report the multiplier or the reward
            if (listener != null)
            {
                if (bonusCoins <= 0)
                {
                    listener.onMessage(String.format(Locale.US, "Multiplier x %d",
                            questSet.getMultiplier()));
                }
                else
                {
                    listener.onMessage(String.format(Locale.US, "Reward : %d Coins", bonusCoins));
                }
            }

            onSetCompleted();

            // Update achievement
            if (AchievementTracker.getInstance() != null)
            {
                AchievementTracker.getInstance().onQuestSetFinished(questSet.getMultiplier());
            }
        }

        return setComplete;
    }

    private void onSetCompleted()
    {
    }

    private void checkPendingQuests()
    {
        // Handles pending quests in order; once one finishes the board, the rest are dropped
        // without being handled.
        for (int i = 0; i < pendingQuests.size; i++)
        {
            BaseQuest baseQuest = pendingQuests.get(i);
            if (handleQuestCompleted(baseQuest))
            {
                pendingQuests.clear();
                break;
            }
        }
    }

    public boolean updateDistance(final long distance)
    {
        // With lastDistance 480 and distance 520, the score quest gets 40; a distance smaller than
        // last time gives 0 rather than a negative amount.
        long run = distance - lastDistance;
        if (run < 0)
        {
            run = 0;
        }

        pendingQuests.clear();
        ScoreQuest scoreQuest;
        if (tryProgressQuest(scoreQuest = findQuest(ScoreQuest.class), run))
        {
            pendingQuests.add(scoreQuest);
        }

        BreakRecordQuest breakQuest;
        // The record quest gets the absolute distance, not the increment.
        if (tryProgressQuest(breakQuest = findQuest(BreakRecordQuest.class), distance))
        {
            pendingQuests.add(breakQuest);
        }

        checkPendingQuests();

        final boolean breakRecord;
        float bestScore = GameData.getInstance().getCoins().getBestScore();
        // True only on the call that crosses the best score. With best 500, last 480 and distance
        // 520 it is true; on the next call last is 520, so it is false. A best of 0 never counts.
        // It must be computed before lastDistance is updated.
        breakRecord = lastDistance <= bestScore && distance > bestScore && bestScore > 0;
        lastDistance = distance;

        if (AchievementTracker.getInstance() != null)
        {
            // Passes the absolute distance; the tracker keeps the maximum.
            AchievementTracker.getInstance().addPoints(distance);
        }

        return breakRecord;
    }

    public void addCoins(int coins)
    {
        if (coins > 0)
        {
            CollectCoinsQuest collectQuest = findQuest(CollectCoinsQuest.class);
            if (tryProgressQuest(collectQuest, coins))
            {
                handleQuestCompleted(collectQuest);
            }

            if (eventLogger != null)
            {
                eventLogger.add(1, coins);
            }
        }
    }

    public void onJump()
    {
        DoubleJumpQuest jumpQuest = findQuest(DoubleJumpQuest.class);
        if (tryProgressQuest(jumpQuest, 1))
        {
            handleQuestCompleted(jumpQuest);
        }

        if (eventLogger != null)
        {
            eventLogger.add(2, 1);
        }

        if (AchievementTracker.getInstance() != null)
        {
            AchievementTracker.getInstance().onDoubleJump();
        }
    }

    public void onCoinsSpent(int coins)
    {
        SpendCoinsQuest spendQuest = findQuest(SpendCoinsQuest.class);
        if (tryProgressQuest(spendQuest, coins))
        {
            handleQuestCompleted(spendQuest);
        }

        if (AchievementTracker.getInstance() != null)
        {
            AchievementTracker.getInstance().onCoinsSpent(coins);
        }
    }

    public void onPowerUpUsed(int count)
    {
        UseItemQuest booQuest = findQuest(UseItemQuest.class);
        if (tryProgressQuest(booQuest, count))
        {
            handleQuestCompleted(booQuest);
        }
    }

    public void onFriendDefeated()
    {
        DefeatFriendsQuest collectQuest = findQuest(DefeatFriendsQuest.class);
        if (tryProgressQuest(collectQuest, 1))
        {
            handleQuestCompleted(collectQuest);
        }
    }

    public void onPowerUpPicked(int type)
    {
        PickUpPowerUpQuest pickQuest = findQuest(PickUpPowerUpQuest.class);
        // The power-up type value itself is passed as the progress amount.
        if (tryProgressQuest(pickQuest, type))
        {
            handleQuestCompleted(pickQuest);
        }

        if (eventLogger != null)
        {
            // Only types 0, 7 and 8 are logged, each into its own logger slot; other types are not
            // recorded.
            switch (type)
            {
            case 0:
                eventLogger.add(10, 1);
                break;

            case 7:
                eventLogger.add(9, 1);
                break;

            case 8:
                eventLogger.add(11, 1);
                break;

            default:
                break;
            }
        }
    }

    public void onMysteryBoxOpened()
    {
        OpenMysteryBoxQuest openBoxQuest = findQuest(OpenMysteryBoxQuest.class);
        if (tryProgressQuest(openBoxQuest, 1))
        {
            handleQuestCompleted(openBoxQuest);
        }
    }

    public void onEnraged()
    {
        FlyInRageQuest flyQuest = findQuest(FlyInRageQuest.class);
        if (tryProgressQuest(flyQuest, 1))
        {
            handleQuestCompleted(flyQuest);
        }

        if (AchievementTracker.getInstance() != null)
        {
            AchievementTracker.getInstance().onEnraged();
        }
    }

    public void updateTime(final long time, boolean ride, boolean fly)
    {
        // Uses the same delta scheme as updateDistance, based on lastTime. The delta feeds the
        // ride and fly quests and achievements only when those flags are set, and the suit quest
        // on every call.
        long run = time - lastTime;
        if (run < 0)
        {
            run = 0;
        }

        pendingQuests.clear();
        if (ride)
        {
            RideBoarQuest rideBoarQuest;
            if (tryProgressQuest(rideBoarQuest = findQuest(RideBoarQuest.class), run))
            {
                pendingQuests.add(rideBoarQuest);
            }

            if (eventLogger != null)
            {
                eventLogger.add(3, (int) run);
            }

            if (AchievementTracker.getInstance() != null)
            {
                AchievementTracker.getInstance().addRideDistance(run);
            }
        }

        if (fly)
        {
            FlyWithBirdQuest birdQuest;
            if (tryProgressQuest(birdQuest = findQuest(FlyWithBirdQuest.class), run))
            {
                pendingQuests.add(birdQuest);
            }

            if (eventLogger != null)
            {
                eventLogger.add(4, (int) run);
            }

            if (AchievementTracker.getInstance() != null)
            {
                AchievementTracker.getInstance().addFlyDistance(run);
            }
        }

        RunWithSuitQuest runWithSuitQuest;
        if (tryProgressQuest(runWithSuitQuest = findQuest(RunWithSuitQuest.class), run))
        {
            pendingQuests.add(runWithSuitQuest);
        }

        if (eventLogger != null)
        {
            eventLogger.add(0, (int) run);
        }

        // Runs after every quest of this call has received its progress; lastTime is updated last,
        // so the next delta starts from this time.
        checkPendingQuests();
        lastTime = time;
    }

    public void onDodge()
    {
        DodgeCrocodileQuest dodgeQuest = findQuest(DodgeCrocodileQuest.class);
        if (tryProgressQuest(dodgeQuest, 1))
        {
            handleQuestCompleted(dodgeQuest);
        }

        if (eventLogger != null)
        {
            eventLogger.add(5, 1);
        }

        if (AchievementTracker.getInstance() != null)
        {
            AchievementTracker.getInstance().onDodge();
        }
    }

    public void onKingKongJumped()
    {
        JumpKingKongQuest jumpQuest = findQuest(JumpKingKongQuest.class);
        if (tryProgressQuest(jumpQuest, 1))
        {
            handleQuestCompleted(jumpQuest);
        }

        if (eventLogger != null)
        {
            eventLogger.add(6, 1);
        }
    }

    public void onDailyChallengeCompleted()
    {
        CompleteDailyChallengeQuest hitQuest = findQuest(CompleteDailyChallengeQuest.class);
        if (tryProgressQuest(hitQuest, 1))
        {
            handleQuestCompleted(hitQuest);
        }
    }

    public void onWalkOnWater()
    {
        WalkOnWaterQuest walkWaterQuest = findQuest(WalkOnWaterQuest.class);
        if (tryProgressQuest(walkWaterQuest, 1))
        {
            handleQuestCompleted(walkWaterQuest);
        }

        if (eventLogger != null)
        {
            eventLogger.add(7, 1);
        }

        if (AchievementTracker.getInstance() != null)
        {
            AchievementTracker.getInstance().onWalkOnWater();
        }
    }

    public void onEnemyDefeated()
    {
        KillEnemiesQuest quest = findQuest(KillEnemiesQuest.class);
        if (tryProgressQuest(quest, 1))
        {
            handleQuestCompleted(quest);
        }
    }

    public void onObstacleSmashed()
    {
        SmashObstacleQuest collectQuest = findQuest(SmashObstacleQuest.class);
        if (tryProgressQuest(collectQuest, 1))
        {
            handleQuestCompleted(collectQuest);
        }

        if (eventLogger != null)
        {
            eventLogger.add(8, 1);
        }
    }

    public void resetRun()
    {
        // Always zeroes the running totals so the next run's deltas start from zero; the remaining
        // reset steps run only while the board is unfinished.
        lastDistance = lastTime = 0;

        if (!questSet.isFinished())
        {
            // clear current board
            clearQuestSet();

            // reset other data
            getStats().reset();

            GamePrefs.getInstance().addPlayCount(1);

            GameServices.getInstance().refreshIfPending();

            questFactory.update();

            // reset the mystery box
            GameData.getInstance().getInventory().findItem(MysteryBox.class).reset();

            // clear data
            if (eventLogger != null)
            {
                eventLogger.reset();
            }
        }
    }

    public void endGame()
    {
        AppLog.info("Stt::endGame()");

        // Saves quests, daily progress and achievements before the score is handled.
        finishSession();

        // update local best with current score
        long currentScore = getStats().getTotalScore();
        // The local best becomes the largest of this run's score, the stored best and, when known,
        // the online score; only the current score is submitted.
        long maxScore = Math.max(currentScore, GameData.getInstance().getCoins().getBestScore());
        ScoreRecord playerScore = GameServices.getInstance().getPlayerScore();
        if (playerScore != null)
        {
            long onlineBest = playerScore.getScore();
            maxScore = Math.max(maxScore, onlineBest);
        }

        GameData.getInstance().getCoins().updateBestScore(maxScore);
        // submit score to leaderboard
        GameServices.getInstance().submitScore(currentScore);

        GameData.getInstance().forceSave();

        if (eventLogger != null)
        {
            eventLogger.print();
        }
    }

    public void onLevelLeft()
    {
        if (GamePrefs.getInstance() != null)
        {
            GamePrefs.getInstance().addPlayCount(5);
        }
    }

    public void clearQuestSet()
    {
        questSet.getQuestSet().activateQuests();
    }

    /**
     * Tries to make progress for the given quest to account for the specified
     * amount of work.
     *
     * @return true when the quest got completed
     */
    private boolean tryProgressQuest(LongQuest quest, long amount)
    {
        // During the tutorial no progress is made at all, neither on the daily challenge nor on
        // the board.
        if (Tutorial.getInstance().isEnabled())
        {
            return false;
        }

        if (quest != null)
        {
            // progress on daily challenge
            LongQuest dailyQuest = questFactory.getCurrentQuestOfType(quest.getClass());
            if (dailyQuest != null && questFactory.advanceQuest(amount))
            {
                if (listener != null)
                {
                    listener.onQuestRewarded(dailyQuest);
                }

                onDailyChallengeCompleted();
            }

            // When findQuest fell back to the daily challenge, that challenge was already advanced
            // above, so this returns false instead of advancing it twice or handling it as a board
            // completion.
            if (questFactory.isCurrentQuest(quest))
            {
                return false;
            }

            // Returns true only on the call that completes the quest.
            if (quest.addProgress(amount))
            {
                return true;
            }
        }
        return false;
    }

    // Receives quest completions, daily challenge rewards and text messages such as the multiplier
    // or coin reward; submitQuest suppresses it temporarily.
    public interface QuestListener
    {
        public void onQuestFinished(BaseQuest quest);

        public void onQuestRewarded(BaseQuest quest);

        public void onMessage(String message);
    }
}
