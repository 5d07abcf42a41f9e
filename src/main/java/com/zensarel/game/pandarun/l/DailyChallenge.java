/*
 * Runs one rotating daily quest timed by the server clock. The start time, streak, done flag,
 * quest index and serialized progress are kept in GamePrefs. updateQuest compares the stored start
 * with server time and then keeps the quest, starts a new one for a new period, or marks it
 * expired. The streak picks both which of the nine prebuilt quests is used and its coin reward,
 * which advanceQuest pays on completion. Progress reaches the prefs only through saveProgress or
 * when a new quest is fetched.
 */
package com.zensarel.game.pandarun.l;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.DebugFlags;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.fw.quest.DataRecord;
import com.zensarel.game.fw.quest.DataRecordPool;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.ServerClock;
import com.zensarel.game.pandarun.shop2.GameData;

public class DailyChallenge {

	/**
	 * Results of computeQuestState: a start time after server time, the same period, one period
	 * elapsed, or two or more elapsed.
	 */
	private static final int STATE_HACKED = 0;
	private static final int STATE_SAME_DAY = 1;
	private static final int STATE_NEXT_DAY = 2;
	private static final int STATE_MISSED = 3;

	private static final int MAX_REWARD_TIER = 5;
	/**
	 * Length of one quest period in milliseconds, 86,400,000 for a day; the static block shortens
	 * it to one hour when DebugFlags.isDebug() is true.
	 */
	private static int questPeriodMs = 24 * 60 * 60 * 1000;

	private LongQuest currentQuest;
	/**
	 * Coin reward per streak tier; tiers of 5 and above all get the last entry.
	 */
	private int[] rewards = { 500, 1000, 1500, 2500, 5000 };
	private StringBuilder timerText = new StringBuilder();
	/**
	 * The nine quests a daily quest is chosen from. initQuests rebuilds it, and an index into it
	 * is persisted, so its order must stay fixed.
	 */
	private Array<LongQuest> quests;

	/**
	 * Set when the clock needs a fetch or the start time is ahead of server time. While set,
	 * progress is ignored, the quest never reads as complete and the timer shows zeros.
	 */
	private boolean expired;

	static {
		if (DebugFlags.isDebug()) {
			questPeriodMs = 1 * 60 * 60 * 1000;
		}
	}

	public DailyChallenge() {
		// The list must exist before loadCurrentQuest, which looks the saved index up in it.
		quests = new Array<>();
		initQuests();
		expired = false;

		loadCurrentQuest();
	}

	public int getCurrentQuestProgress() {
		return currentQuest != null ? currentQuest.getProgress() : 0;
	}

	public String getTimerText() {
		return expired ? "00:00:00" : timerText.toString();
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseQuest> T getCurrentQuestOfType(Class<T> type) {
		// Matches the exact class only, so a subclass of type does not match; returns null while
		// the server clock needs a fetch.
		return !ServerClock.getInstance().isNeedsFetch() && currentQuest != null && currentQuest.getClass() == type ? (T) currentQuest : null;
	}

	public String getCurrentQuestDescription() {
		return currentQuest != null ? currentQuest.getTitle() : "";
	}

	public String getCurrentQuestProgressText() {
		return currentQuest != null ? currentQuest.describeProgress() : "";
	}

	public boolean isCurrentQuest(BaseQuest quest) {
		return currentQuest != null && currentQuest == quest;
	}

	private void setTimerText(String t) {
		timerText.setLength(0);
		timerText.append(t);
	}

	public int getStreakCount() {
		return GamePrefs.getInstance().getDailyStreak();
	}

	public boolean isCurrentQuestComplete() {
		// Parsed as (!expired && currentQuest != null) ? isCompleted() : false.
		return !expired && currentQuest != null ? currentQuest.isCompleted() : false;
	}

	/**
	 * Picks the quest by wrapping the tier over the list, then stores the tier's coin reward as
	 * the quest's progress value, which advanceQuest later pays out. With nine quests, a tier of
	 * 10 picks index 1 and pays 5000.
	 */
	private LongQuest createQuest(int rewardTier) {
		int index = rewardTier % quests.size;
		// The selected index is persisted so that loadCurrentQuest can restore the same quest.
		GamePrefs.getInstance().setDailyQuestIndex(index);
		LongQuest quest = quests.get(index);
		int rewards = getRewardForTier(rewardTier);
		quest.setProgress(rewards);
		return quest;
	}

	private int getRewardForTier(int tier) {
		// Caps the tier at 4: tier 2 gives 1500 and tier 7 gives 5000.
		int n = tier >= MAX_REWARD_TIER ? MAX_REWARD_TIER - 1 : tier;
		return rewards[n];
	}

	/**
	 * Returns true only when a new period began and a fresh quest was fetched; every other path
	 * returns false.
	 */
	public boolean updateQuest() {
		expired = false;
		boolean shouldSetup = false;

		boolean timeDirty = ServerClock.getInstance().isNeedsFetch();
		// Without a current server time the quest is marked expired. A tier 0 quest is created,
		// with the done flag cleared, only if none exists.
		if (timeDirty) {
			if (currentQuest == null) {
				AppLog.error("DailyChallenge::onUpdate() createNewQuest timeDirty", timeDirty);
				GamePrefs.getInstance().setDailyQuestDone(false);
				currentQuest = createQuest(0);

			}
			expired = true;
		} else {

			long lastTime = GamePrefs.getInstance().getChallengeStartTime();

			int state = computeQuestState(lastTime, ServerClock.getInstance().getCurrentServerTime());
			int streak = getStreakCount();

			switch (state) {
			// The start time is after server time: the streak drops to 0 and the quest stays
			// expired until a later update.
			case STATE_HACKED:
				saveStreak(0);
				expired = true;
				AppLog.error("DailyChallenge::onUpdate() HACKED");
				break;
			case STATE_SAME_DAY:
				if (currentQuest == null) {
					loadCurrentQuest();
				}
				break;
			// Setting streak to -1 makes the check below yield 0, so a missed period resets the
			// streak even if the last quest was done.
			case STATE_MISSED:
				GamePrefs.getInstance().setDailyQuestDone(false);
				streak = -1;
				// fall through: a missed day also starts a new quest
			case STATE_NEXT_DAY:

				AppLog.error("DailyChallenge::onUpdate() newDay");

				// The streak grows only if the previous quest was marked done. The flag is read
				// here before fetchNewQuest clears it, and the streak is saved before
				// fetchNewQuest reads it to choose the tier.
				streak = GamePrefs.getInstance().isDailyQuestDone() && streak >= 0 ? streak + 1 : 0;

				saveStreak(streak);

				fetchNewQuest();
				// Moves the start to the latest period boundary before now, keeping the original
				// time of day: with a 24 h period, a start at 0 h and now at 50 h, the loop
				// reaches 72 h and steps back to 48 h.
				if (lastTime > 0) {
					while (lastTime < ServerClock.getInstance().getCurrentServerTime()) {
						lastTime += questPeriodMs;
					}
					lastTime -= questPeriodMs;
				} else {
					// No stored start yet, so the new period begins now.
					lastTime = ServerClock.getInstance().getCurrentServerTime();
				}
				// Keeps the start from landing after server time.
				lastTime = Math.min(ServerClock.getInstance().getCurrentServerTime(), lastTime);
				GamePrefs.getInstance().setChallengeStartTime(lastTime);
				updateTimerText();
				return true;
			}

			// Paths that keep the current quest still refresh the countdown.
			updateTimerText();
		}

		return shouldSetup;
	}

	/**
	 * Classifies the time elapsed since the start. With a one-hour period, 30 minutes is the same
	 * period, 90 minutes is the next, 2 hours or more is missed, and any negative gap is
	 * STATE_HACKED.
	 */
	private int computeQuestState(long last, long now) {
		int status = STATE_SAME_DAY;
		long diff = now - last;
		if (diff < 0) {
			status = STATE_HACKED;
		} else if (diff >= 2 * questPeriodMs) {
			status = STATE_MISSED;
		} else if (diff >= questPeriodMs) {
			status = STATE_NEXT_DAY;
		}
		return status;
	}

	/**
	 * Restores the quest from the saved index and the serialized record, then sets the reward for
	 * the current streak after loading.
	 */
	private void loadCurrentQuest() {
		// load current quest.
		String questInfo = GamePrefs.getInstance().getDailyQuestSave();

		AppLog.error("DailyChallenge::loadCurrentQuest() questInfo", questInfo);

		if (questInfo != null) {
			LongQuest quest = null;
			int questIndex = GamePrefs.getInstance().getDailyQuestIndex();
			// An index outside the list makes get throw, which is caught like a parse failure and
			// leaves no quest.
			if (questIndex >= 0) {
				try {
					quest = quests.get(questIndex);

					DataRecord record = DataRecordPool.obtainRecord();
					record.parse(questInfo);
					quest.load(record);
					DataRecordPool.releaseRecord(record);

					int rewards = getRewardForTier(getStreakCount());
					quest.setProgress(rewards);
				} catch (Exception e) {
					AppLog.error("DailyChallenge::loadCurrentQuest() Failed");
					e.printStackTrace();
					quest = null;
				}
			}
			currentQuest = quest;
		}

		final boolean needsFetch = ServerClock.getInstance().isNeedsFetch();
		// With no restored quest, a new one is fetched and its period starts now if server time is
		// available; otherwise the challenge stays expired.
		if (currentQuest == null) {
			if (!needsFetch) {
				fetchNewQuest();
				GamePrefs.getInstance().setChallengeStartTime(ServerClock.getInstance().getCurrentServerTime());
			} else {
				expired = true;
			}
		}

		// Makes sure a start time exists once server time is available, even when a quest was
		// restored.
		if (!needsFetch && GamePrefs.getInstance().getChallengeStartTime() <= 0) {
			GamePrefs.getInstance().setChallengeStartTime(ServerClock.getInstance().getCurrentServerTime());
		}

	}

	private void saveStreak(int data) {
		GamePrefs.getInstance().setDailyStreak(data);
	}

	/**
	 * Writes the serialized quest and sets the done flag once the quest is complete; the flag is
	 * cleared only in updateQuest and fetchNewQuest.
	 */
	private void saveQuestProgress() {
		// save quest progress.
		if (currentQuest != null) {
			String progress = currentQuest.save();
			GamePrefs.getInstance().setDailyQuestSave(progress);

			if (currentQuest.isCompleted()) {
				GamePrefs.getInstance().setDailyQuestDone(true);
			}
		}
	}

	/**
	 * Passes the amount to the quest and, on the call where addProgress reports completion, adds
	 * the quest's stored reward to the coins. Nothing happens while the clock needs a fetch or the
	 * quest is expired, and nothing is saved here.
	 */
	public boolean advanceQuest(long state) {
		boolean completed = false;
		if (!ServerClock.getInstance().isNeedsFetch() && !expired && currentQuest != null) {
			if (currentQuest.addProgress(state)) {
				int progress = currentQuest.getProgress();
				if (progress > 0) {
					GameData.getInstance().getCoins().addCoins(progress);
				}
				completed = true;
			}
		}
		return completed;
	}

	private void updateTimerText() {
		long lastTime = GamePrefs.getInstance().getChallengeStartTime();
		long diff = ServerClock.getInstance().getCurrentServerTime() - lastTime;

		// Counts down from the period length: 1 h 0 min 5 s after the start of a 24 h period shows
		// 22:59:55.
		long remaining = questPeriodMs - diff;

		int second = (int) (remaining / 1000) % 60;
		int minute = (int) ((remaining / (1000 * 60)) % 60);
		int hour = (int) ((remaining / (1000 * 60 * 60)) % 24);
		setTimerText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
	}

	private void fetchNewQuest() {
		AppLog.error("DailyChallenge::fetchNewQuest()");
		// The completion flag is cleared before the streak is read, and the list is built afresh, so
		// a new quest never starts out marked done.
		GamePrefs.getInstance().setDailyQuestDone(false);
		int streakCount = getStreakCount();
		initQuests();
		currentQuest = createQuest(streakCount);
		saveQuestProgress();
	}

	/**
	 * Builds fresh quest objects so a newly chosen quest carries no earlier state. Each is created
	 * with mode 1, BreakRecordQuest included because it forces 1, so every daily quest has its
	 * progress written by save.
	 */
	private void initQuests() {
		quests = new Array<LongQuest>();
		quests.add((LongQuest) new PickUpPowerUpQuest().setPowerUpType(7).setTotalTarget(5).setMode(1));
		quests.add((LongQuest) new CollectCoinsQuest().setTotalTarget(1000).setMode(1));
		quests.add((LongQuest) new OpenMysteryBoxQuest().setTotalTarget(5).setMode(1));
		quests.add((LongQuest) new WalkOnWaterQuest().setTotalTarget(20).setMode(1));
		quests.add((LongQuest) new PickUpPowerUpQuest().setPowerUpType(8).setTotalTarget(5).setMode(1));
		quests.add((LongQuest) new SmashObstacleQuest().setTotalTarget(100).setMode(1));
		quests.add((LongQuest) new BreakRecordQuest().setTotalTarget(1).setMode(0));
		quests.add((LongQuest) new PickUpPowerUpQuest().setPowerUpType(0).setTotalTarget(5).setMode(1));

		quests.add((LongQuest) new DodgeCrocodileQuest().setTotalTarget(20).setMode(1));
	}

	public void saveProgress() {
		saveQuestProgress();
	}

	public void update() {
		updateQuest();
	}
}
