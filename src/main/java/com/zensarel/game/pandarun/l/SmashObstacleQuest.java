/*
 * Adds only a formatted title to LongQuest, for example "Smash 30 obstacles".
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Counts smashed obstacles toward totalTarget.
 */
public class SmashObstacleQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Smash %d obstacles", getTotalTarget());
	}
}
