/*
 * Tracks one run's counters and score: update turns travelled distance into metres, and addCoins,
 * addItemScore and addPower add their own parts, each scored with the current multiplier. reset
 * must run before a run starts. It zeroes every counter and reads the selected outfit's start
 * bonus and free-revive flag, which getMultiplier and getNextMilestone use. Instances come only
 * from create().
 */
package com.zensarel.game.pandarun.data;

import com.zensarel.game.fw.factory.GuardedInt;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.shop2.GameData;

public class RunStats implements GameConstants {
	private static final int BASE_MILESTONE = 1000;

	private GuardedInt distanceCounter = new GuardedInt();
	private GuardedInt coinCounter = new GuardedInt();
	private GuardedInt itemCounter = new GuardedInt();
	private GuardedInt powerCounter = new GuardedInt();
	
	private long distanceScore;
	private long coinScore;
	private long powerScore;
	private long itemScore;
	
	private int bonus;
	private int level;
	private int startBonus;

	private boolean hasDoubleStart;
	private float distance;
	private float coinFraction;
	private boolean boostActive;
	private long boostStart;

	private RunStats() {

	}

	public int getDistance() {
		return distanceCounter.get();
	}

	public int getCoins() {
		return coinCounter.get();
	}

	public long getTotalScore() {
		final long totalScore = distanceScore + coinScore + powerScore + itemScore;
		// The sum of the four parts is capped at 99999999; any larger sum returns the cap.
		return totalScore > 99999999L ? 99999999L : totalScore;
	}

	public int getItemCount() {
		return itemCounter.get();
	}

	public int getMultiplier() {
		// The quest-set multiplier, plus the bonus from setBonus, plus the outfit start bonus read
		// in reset.
		return QuestManager.getInstance().getQuestSet().getMultiplier() + bonus + startBonus;
	}

	public int getNextMilestone() {
		
		// With the double-start flag the milestone lags one level behind; at level 0 that gives -1
		// and a milestone of 0.
		int levelHelper = hasDoubleStart ? level - 1 : level;

		// Doubles per level from 1000: level 0 gives 1000 and level 3 gives 2^3 × 1000 = 8000.
		// levelUp caps the level at 8, so the largest milestone is 256000.
		return levelHelper < 0 ? 0 : levelHelper == 0 ? BASE_MILESTONE
				: (int) Math.pow(2, levelHelper) * BASE_MILESTONE;
	}

	public int getNextLevel() {
		return level + 1;
	}

	public long getBoostTime() {
		long boostTime = 0;

		if (boostActive) {
			// Metres since startBoost, measured on the integer distance counter. A negative
			// result, such as after reset zeroes the counter, is clamped to 0.
			boostTime = getDistance() - boostStart;
			if (boostTime < 0) {
				boostTime = 0;
			}
		}

		return boostTime;
	}

	public int getPowerCount() {
		return powerCounter.get();
	}

	public long getItemScore() {

		return itemScore;
	}

	public void reset() {
		distance = 0;
		distanceCounter.set(0);
		coinCounter.set(0);
		itemScore = 0;
		powerScore = 0;
		coinScore = 0;
		distanceScore = 0;
		itemCounter.set(0);
		powerCounter.set(0);
		bonus = 0;
		level = 0;
		boostActive = false;
		// -1 marks that no boost is in progress, the same value stopBoost uses.
		boostStart = -1;
		coinFraction = 0;

		UpgradeInfo startBonusUpgrade = GameData.getInstance().getOutfits().selectedOutfit().getAction();
		startBonus = startBonusUpgrade.getScoreLevel();
		hasDoubleStart = startBonusUpgrade.isFreeRevive();
	}

	public void update(float dt, float velocity) {
		// Distance accumulates the ground covered this frame, velocity times dt.
		distance += velocity * dt;

		// Metres are recomputed from the running float total every frame, so fractions of a unit
		// carry over between frames.
		distanceCounter.set(distanceToScore(distance));
		distanceScore = computeDistanceScore(getDistance(), getMultiplier());
	}

	public float getRawDistance() {
		return distance;
	}

	public void addCoins(int coins, float bonusPerCoin) {
			// Fractional bonus coins build up across calls. For example, 3 coins at 0.5 each add
			// 1.5, so one extra coin is paid and 0.5 is kept, giving 4 coins in total.
			coinFraction += coins * bonusPerCoin;
			int extraCoins = 0;

			while (coinFraction >= 1) {
				coinFraction -= 1;
				++extraCoins;
			}

			int totalCoins = extraCoins + coins;

			coinCounter.set(getCoins() + totalCoins);
			if(totalCoins > 0) {
				// The same coins also go into the player's wallet in GameData, not only into the
				// run counter.
				GameData.getInstance().getCoins().addCoins(totalCoins);
			}

			coinScore = computeCoinScore(getCoins(), getMultiplier());
	}

	public int addItemScore(GameEntity item, int destroyed) {
			itemCounter.set(getItemCount() + 1);
			
			int multiplier = getMultiplier();
			ObjectData itemData = ObjectData.findById(item.getIndex());
			// An object with no ObjectData entry scores 25. For example, 25 points × destroyed 2 ×
			// multiplier 3 gives 150.
			int itemScore = (itemData != null ? itemData.getScore() : 25) * destroyed * multiplier;
			this.itemScore += itemScore;
			
			return itemScore;
	}

	public void addPower(int power) {
		powerCounter.set(powerCounter.get() + power);
		
		// Power is scored with the item formula: 50 points per unit times the multiplier.
		powerScore = computeItemScore(powerCounter.get(), getMultiplier());
	}

	public static int distanceToScore(float distance) {
		// One metre per 20 distance units: 1000 units give 50, and the cast truncates toward zero.
		int score = (int) (0.05f * distance);
		return score;
	}

	public static int scoreToDistance(float score) {
		// The inverse of distanceToScore: a score of 50 gives 1000 distance units.
		int distance = (int) (score / 0.05f);
		return distance;
	}

	public void levelUp() {
		++level;
		
		if(level > 8) {
			level = 8;
		}
	}
	
	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public void startBoost() {
		boostActive = true;
		boostStart = getDistance();
	}

	public void stopBoost() {
		boostActive = false;
		boostStart = -1;
	}

	public static RunStats create() {
		return new RunStats();
	}
	
	public static long computeDistanceScore(long distance, int multiplier) {
		// Two points per metre per multiplier step, so 100 metres at multiplier 3 give 600.
		return 2 * distance * multiplier;
	}
	
	public static long computeCoinScore(int coins, int multiplier) {
		return 5 * coins * multiplier;
	}
	
	public static long computeItemScore(int items, int multiplier) {
		return 50 * items * multiplier;
	}

}
