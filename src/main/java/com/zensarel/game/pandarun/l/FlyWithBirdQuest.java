package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Sums distance flown with the bird toward totalTarget.
 */
public class FlyWithBirdQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Fly with the bird %d metres", getTotalTarget());
	}
}
