/*
 * Adds only a formatted title to LongQuest, for example "dodge crocodile 20 times".
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Counts crocodile dodges toward totalTarget.
 */
public class DodgeCrocodileQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "dodge crocodile %d times", getTotalTarget());
	}
}
