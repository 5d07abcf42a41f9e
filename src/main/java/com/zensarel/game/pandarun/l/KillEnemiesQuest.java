/*
 * Adds only a formatted title to LongQuest, for example "Kill 10 enemies".
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Counts defeated enemies toward totalTarget.
 */
public class KillEnemiesQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Kill %d enemies", getTotalTarget());
	}
}
