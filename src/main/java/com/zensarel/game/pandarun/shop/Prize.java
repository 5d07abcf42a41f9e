package com.zensarel.game.pandarun.shop;

/**
 * Price of an outfit in collected pieces: the RewardPool counter and how many of it unlock the
 * outfit.
 */
public class Prize {
	private int counterId;
	private int requiredCount;

	public int getCounterId() {
		return counterId;
	}

	public int getRequiredCount() {
		return requiredCount;
	}

	/**
	 * The only way to set the fields; a Prize never changes after it is made.
	 */
	public static Prize create(int counterId, int requiredCount) {
		final Prize prize = new Prize();
		prize.counterId = counterId;
		prize.requiredCount = requiredCount;
		return prize;
	}
}
