/*
 * Counts one per accepted report toward the target, ignoring the size of the reported amount.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

public class JumpKingKongQuest extends LongQuest {

	private int requiredValue = -1;

	public JumpKingKongQuest setRequiredValue(int val) {
		this.requiredValue = val;
		return this;
	}

	private String getRequiredName() {
		return null;
	}

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Jump on king kong %d times", getTotalTarget());
	}

	@Override
	public boolean addProgress(long amount) {
		// requiredValue starts at -1, which lets any amount count. Once it is set to 0 or more,
		// only an equal amount counts: a required value of 3 accepts 3 and rejects 2.
		if (amount != requiredValue && requiredValue >= 0) {
			return false;
		}

		return super.addProgress(1);
	}
}
