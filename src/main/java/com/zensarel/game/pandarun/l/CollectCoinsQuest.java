/*
 * Adds no behaviour to LongQuest beyond a title built from the target, for example "Collect 500
 * coins".
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

/**
 * Sums collected coins toward totalTarget.
 */
public class CollectCoinsQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Collect %d coins", getTotalTarget());
	}

}
