package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Counts smashed obstacles toward target3.
 */
public class SmashObstacleQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Smash %d obstacles", getTarget3());
	}
}
