/*
 * Represents an item unlocked by reaching a score, with its display name derived from that score.
 */
package com.zensarel.game.pandarun.shop;

import java.util.Locale;

public class UnlockData extends StateData {
	private int requiredScore;

	private UnlockData(int slot) {
		super(slot);
	}

	/**
	 * Overwrites the name: 250 gives "Score 250 to unlock", while 0 or a negative value clears it
	 * to "".
	 */
	public UnlockData setRequiredScore(int requiredScore) {
		this.requiredScore = requiredScore;

		if (this.requiredScore > 0) {
			setName(String.format(Locale.US, "Score %d to unlock", this.requiredScore));
		} else {
			setName("");
		}
		return this;
	}

	public int getRequiredScore() {
		return requiredScore;
	}

	public static UnlockData create(int slot, String id, int requiredScore) {
		final UnlockData item = new UnlockData(slot);
		// setId comes last because it returns ShopItemData, which ends the UnlockData chain.
		item.setRequiredScore(requiredScore).setId(id);
		return item;
	}

}
