/*
 * Adds only a formatted title to LongQuest, for example "double jump 15 times".
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Counts double jumps toward totalTarget.
 */
public class DoubleJumpQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "double jump %d times", getTotalTarget());
	}
}
