/*
 * Adds only a formatted title to LongQuest, for example "Fly in rage 5 times".
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Counts rage flights toward totalTarget.
 */
public class FlyInRageQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Fly in rage %d times", getTotalTarget());
	}
}
