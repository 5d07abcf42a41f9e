/*
 * Accumulates per-run counters for twelve gameplay events in an int array indexed by the INDEX_
 * constants, and logs them as name and value lines. The order of NAMES must follow the INDEX_
 * values, because print pairs NAMES[i] with counts[i].
 */
package com.zensarel.game.pandarun.leaderboard;

import com.zensarel.game.fw.factory.AppLog;

public class GameStats {
	// constants
	public static final int INDEX_DISTANCE = 0;
	public static final int INDEX_COIN = 1;
	public static final int INDEX_DOUBLE_JUMP = 2;
	public static final int INDEX_RIDE = 3;
	public static final int INDEX_FLY = 4;
	public static final int INDEX_DODGE = 5;
	public static final int INDEX_JUMP_ON_ATTACK = 6;
	public static final int INDEX_WALK_ON_WATER = 7;
	public static final int INDEX_BREAK_OBSTACLE = 8;
	public static final int INDEX_SUPER_COIN = 9;
	public static final int INDEX_MAGNET = 10;
	public static final int INDEX_SHIELD = 11;

	/**
	 * Must equal NAMES.length, since print loops over NAMES and reads counts at the same index.
	 */
	private static final int COUNT = 12;
	private static final String[] NAMES = new String[] { "distance", "coin", "double_jump", "ride", "fly", "dodge",
			"jump_on_attack", "walk_on_water", "break_obstacle", "super_coin", "magnet", "shield" };

	// fields
	private int[] counts;

	// logic methods
	public GameStats() {
		counts = new int[COUNT];
	}

	/**
	 * Indices outside 0 to 11 are ignored. Example: add(1, 5) twice leaves the coin counter at 10,
	 * while add(12, 5) changes nothing.
	 */
	public void add(int index, int count) {
		if (index >= 0 && index < counts.length) {
			counts[index] += count;
		}
	}

	public void reset() {
		for (int i = 0; i < counts.length; i++) {
			counts[i] = 0;
		}
	}

	public void print() {
		StringBuilder sb = new StringBuilder();
		AppLog.info("InfoStuff::print() ==============begin==============");
		for (int i = 0; i < NAMES.length; i++) {
			// One builder is reused and emptied for each logged line.
			sb.setLength(0);
			sb.append(NAMES[i]).append(": ").append(counts[i]);
			AppLog.info(sb.toString());
		}
		AppLog.info("InfoStuff::print() ===============end===============");
	}
}
