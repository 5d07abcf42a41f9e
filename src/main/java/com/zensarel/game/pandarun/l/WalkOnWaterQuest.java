package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Counts walks on water toward totalTarget.
 */
public class WalkOnWaterQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Walk on water %d times", getTotalTarget());
	}
}
