/*
 * Describes one upgrade effect and builds its display text. Every public factory goes through
 * createInfo, which checks its arguments in a fixed order, coin bonus, score level, power-up
 * level, free revive, and fills only the first one that is set, leaving the rest at the reset
 * defaults.
 */
package com.zensarel.game.pandarun.data;

import com.zensarel.game.pandarun.leaderboard.TextUtils;

public class UpgradeInfo {
	private float coinBonus;
	private int scoreLevel;
	private int powerUpLevel;
	private int powerUpType;
	private boolean freeRevive;
	private String text;
	
	/**
	 * Private, so instances come only from the factories; resetFields sets powerUpType to -1
	 * because 0 is a real power-up type, handled as the magnet case.
	 */
	private UpgradeInfo() {
		resetFields();
	}
	
	public float getCoinBonus() { return coinBonus; }
	public int getScoreLevel() { return scoreLevel; }
	public int getPowerUpLevel() { return powerUpLevel; }
	public int getPowerUpType() { return powerUpType; }
	public boolean isFreeRevive() { return freeRevive; }
	public String getText() { return text; }
	
	private void resetFields() {
		coinBonus = 0;
		scoreLevel = 0;
		powerUpLevel = 0;
		powerUpType = -1;
		freeRevive = false;
		text = null;
	}
	
	private static UpgradeInfo createInfo(int coinBonus, int scoreLevel, int powerUpLevel, int powerUpType, boolean freeRevive) {
		final UpgradeInfo info = new UpgradeInfo();
		if (coinBonus > 0) {
			// Turns a percentage into a fraction: 25 becomes 0.25, while the text keeps the whole
			// number 25.
			info.coinBonus = (1.0f * coinBonus / 100);
			info.text = TextUtils.format("Increase coins collected in\nevery run by %d%%", coinBonus);
		}
		else if (scoreLevel > 0) {
			info.scoreLevel = scoreLevel;
			final String s = (info.scoreLevel > 1) ? "s" : "";
			info.text = TextUtils.format("Increase score multiplier\nby %d level%s", info.scoreLevel, s);
		}
		else if (powerUpLevel > 0) {
			info.powerUpLevel = powerUpLevel;
			info.powerUpType = powerUpType;
			// Types 0, 6 and 8 add level times 5 seconds, 3 and 4 add level times 20 percent, and
			// 7 adds level times 10 coins, so a level 2 magnet gives 10 seconds; any other
			// non-negative type leaves text null.
			if (info.powerUpType >= 0) {
				switch (info.powerUpType) {
				case 0:
					final int magnetTime = (info.powerUpLevel * 5);
					info.text = TextUtils.format("Coin Magnet lasts %d seconds\nlonger", magnetTime);
					break;
				case 6:
					final int rageTime = (info.powerUpLevel * 5);
					info.text = TextUtils.format("Enraged Panda lasts %d seconds\nlonger", rageTime);
					break;
				case 8:
					final int shieldTime = (info.powerUpLevel * 5);
					info.text = TextUtils.format("Shield lasts %d seconds longer", shieldTime);
					break;
				case 3:
					final int birdBonus = (info.powerUpLevel * 20);
					info.text = TextUtils.format("Increase coins collected while\nriding the bird by %d%%", birdBonus);
					break;
				case 4:
					final int boarBonus = (info.powerUpLevel * 20);
					info.text = TextUtils.format("Increase coins collected while\nriding the boar by %d%%", boarBonus);
					break;
				case 7:
					int supercoinBonus = (info.powerUpLevel * 10);
					info.text = TextUtils.format("A Supercoin worth %d coins more", supercoinBonus);
					break;
				}
			}
			else {
				// A negative type means every power-up; level 1 reads without the plural s, level
				// 3 with it.
				final String s = (info.powerUpLevel > 1) ? "s" : "";
				info.text = TextUtils.format("Upgrade all Power-Ups by %d level%s", info.powerUpLevel, s);
			}
		}
		else if (freeRevive) {
			info.freeRevive = freeRevive;
			info.text = "First Revive is always free!";
		}
		return info;
	}
	
	public static UpgradeInfo forCoinBonus(int coinBonus) {
		return createInfo(coinBonus, 0, 0, 0, false);
	}
	
	public static UpgradeInfo forScoreMultiplier(int scoreLevel) {
		return createInfo(0, scoreLevel, 0, 0, false);
	}
	
	/**
	 * Takes the type before the level, the reverse of createInfo's argument order.
	 */
	public static UpgradeInfo forPowerUp(int powerUpType, int powerUpLevel) {
		return createInfo(0, 0, powerUpLevel, powerUpType, false);
	}
	
	public static UpgradeInfo forFreeRevive() {
		return createInfo(0, 0, 0, 0, true);
	}
	
	/**
	 * All-zero arguments match no branch, so text stays null and powerUpType stays -1;
	 * forCoinBonus(0) gives the same result.
	 */
	public static UpgradeInfo forNoBonus() {
		return createInfo(0, 0, 0, 0, false);
	}
}
