/*
 * Tests the quest layer after a full game start. Completing every quest of a mission set must move
 * the board to its next stage and multiplier, and that must survive a reload. The daily
 * challenge's update is checked on the same day, the next day, after a missed day and with a clock
 * before the stored start. Daily progress must carry over to a new instance. The server clock must
 * keep the fetched offset in prefs, reset the daily video count on a later day, and stay
 * unverified after a failed fetch.
 */
package com.zensarel.game.pandarun.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.pandarun.GameTestSupport;
import com.zensarel.game.pandarun.l.ChallengeBoard;
import com.zensarel.game.pandarun.l.DailyChallenge;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.server.GameServerStub;

/**
 * Mission sets and their multiplier, the daily challenge's rollover, and the server clock.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionsAndClockTest {
	/**
	 * One hour in milliseconds, 3,600,000.
	 */
	private static final long HOUR = 60 * 60 * 1000L;

	private GamePrefs prefs;
	private ServerClock clock;
	private DailyChallenge daily;

	@Before
	public void startGame() throws Exception {
		GameTestSupport.start();
		prefs = GamePrefs.getInstance();
		clock = ServerClock.getInstance();
		daily = QuestManager.getInstance().getQuestFactory();
	}

	@Test
	public void finishingAMissionSetRaisesTheMultiplier() {
		ChallengeBoard board = QuestManager.getInstance().getQuestSet();
		assertEquals(1, board.getCurrentStage());
		assertEquals(1, board.getMultiplier());

		// A copy is iterated, so the loop is unaffected if submitting a quest changes the set's
		// own array.
		for (BaseQuest quest : new Array<BaseQuest>(board.getQuestSet().getQuests())) {
			QuestManager.getInstance().submitQuest(quest);
		}
		assertEquals(2, board.getCurrentStage());
		assertEquals(2, board.getMultiplier());

		// init reloads from storage, so stage 2 after it shows the advance was saved.
		QuestManager.init();
		assertEquals(2, QuestManager.getInstance().getQuestSet().getCurrentStage());
		assertEquals(2, QuestManager.getInstance().getQuestSet().getMultiplier());
	}

	@Test
	public void dailyChallengeRollsOverWithTheServerDay() {
		long now = clock.getCurrentServerTime();

		// same day: nothing moves
		prefs.setDailyStreak(2);
		// A start 1 h 30 s ago leaves 24 h minus that, 22:59:30, so the timer begins with 22:59:
		// while the seconds tick.
		prefs.setChallengeStartTime(now - HOUR - 30000);
		daily.update();
		assertEquals(2, daily.getStreakCount());
		assertEquals(now - HOUR - 30000, prefs.getChallengeStartTime());
		assertTrue(daily.getTimerText().startsWith("22:59:"));

		// next day after a finished challenge: the streak grows and the period moves on one day
		prefs.setDailyQuestDone(true);
		// 25 h ago falls on the next day; the start moves one day on, to now minus 1 h, not to
		// now.
		prefs.setChallengeStartTime(now - 25 * HOUR);
		daily.update();
		assertEquals(3, daily.getStreakCount());
		assertEquals(2500, daily.getCurrentQuestProgress());
		assertEquals(now - HOUR, prefs.getChallengeStartTime());

		// next day after an unfinished challenge: the streak restarts
		prefs.setChallengeStartTime(now - 25 * HOUR);
		daily.update();
		// The rollover before this one cleared the done flag, so this next day counts as
		// unfinished.
		assertEquals(0, daily.getStreakCount());

		// a missed day restarts it even after a finished challenge, with the quest to play again
		for (int i = 0; i < 5; i++) {
			// Five pickups of type 7 complete the quest of five.
			daily.advanceQuest(7);
		}
		daily.saveProgress();
		assertTrue(daily.isCurrentQuestComplete());
		prefs.setDailyStreak(2);
		// 49 h ago skips a whole day, so the streak resets and the start moves two days on, to now
		// minus 1 h.
		prefs.setChallengeStartTime(now - 49 * HOUR);
		daily.update();
		assertEquals(0, daily.getStreakCount());
		assertEquals(now - HOUR, prefs.getChallengeStartTime());
		assertFalse(daily.isCurrentQuestComplete());
		assertEquals("0/5", daily.getCurrentQuestProgressText());
		long coins = GameData.getInstance().getCoins().getCoins();
		for (int i = 0; i < 5; i++) {
			daily.advanceQuest(7);
		}
		// Completing the replayed quest pays 500 coins.
		assertEquals(coins + 500, GameData.getInstance().getCoins().getCoins());

		// a clock earlier than the stored start resets the streak and expires the challenge
		prefs.setDailyStreak(2);
		prefs.setChallengeStartTime(now + HOUR);
		// A start in the future is kept as it is, and the timer reads zero time left.
		daily.update();
		assertEquals(0, daily.getStreakCount());
		assertEquals("00:00:00", daily.getTimerText());
		assertEquals(now + HOUR, prefs.getChallengeStartTime());
	}

	@Test
	public void dailyQuestProgressSurvivesARestart() {
		// a fresh install starts on the first quest, picking up five supercoin power-ups (type 7)
		daily.advanceQuest(7);
		assertEquals("1/5", daily.getCurrentQuestProgressText());
		// finishSession writes the progress, which a fresh DailyChallenge then reads back.
		QuestManager.getInstance().finishSession();

		assertEquals("1/5", new DailyChallenge().getCurrentQuestProgressText());
	}

	@Test
	public void serverClockKeepsTheOffsetOfTheFetchedTime() {
		assertFalse(clock.isNeedsFetch());
		// The start synced against the local server, so the offset is within 2 s.
		assertTrue(Math.abs(clock.getOffsetMillis()) < 2000);
		assertEquals(clock.getOffsetMillis(), prefs.getSyncedTime());
		assertEquals(clock.getServerTime(), prefs.getLastServerTime());

		// A fetched time one hour ahead gives an offset of about one hour; the server time must
		// match local time plus an hour within 2 s.
		new ServerTimeCallback(clock).handleFetchedTime(System.currentTimeMillis() + HOUR);
		assertTrue(Math.abs(clock.getCurrentServerTime() - System.currentTimeMillis() - HOUR) < 2000);
		assertEquals(clock.getOffsetMillis(), prefs.getSyncedTime());
	}

	@Test
	public void aSyncOnALaterDayResetsTheDailyVideoCount() {
		prefs.incrementVideoCount();
		// One second ahead is still the same day, so the count stays at 1.
		new ServerTimeCallback(clock).handleFetchedTime(System.currentTimeMillis() + 1000);
		assertEquals(1, prefs.getVideoCount());

		// 25 h ahead is a later day, so the count resets to 0.
		new ServerTimeCallback(clock).handleFetchedTime(System.currentTimeMillis() + 25 * HOUR);
		assertEquals(0, prefs.getVideoCount());
	}

	@Test
	public void failedFetchLeavesTheClockUnverified() throws Exception {
		long storedOffset = prefs.getSyncedTime();
		// start returns the local server's base address; the time fetch is pointed at a path that
		// has no page there.
		System.setProperty("pandarun.time.url", GameServerStub.start() + "/no-such-page");
		ServerClock.markNeedsFetch();
		ServerClock.fetchIfNeeded();
		// Waits for the fetch task and delivers its result on the main looper.
		GameTestSupport.finishAsyncTasks();

		assertTrue(clock.isNeedsFetch());
		// The stored offset is kept.
		assertEquals(storedOffset, clock.getOffsetMillis());
		daily.update();
		// With the clock unverified, the daily timer reads zero.
		assertEquals("00:00:00", daily.getTimerText());
	}
}
