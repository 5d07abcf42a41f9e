package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Counts defeated enemies toward target3.
 */
public class KillEnemiesQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Kill %d enemies", getTarget3());
	}
}
