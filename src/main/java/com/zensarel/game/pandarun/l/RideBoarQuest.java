package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Sums distance ridden on the boar toward totalTarget.
 */
public class RideBoarQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Ride on the boar %d metres", getTotalTarget());
	}
}
