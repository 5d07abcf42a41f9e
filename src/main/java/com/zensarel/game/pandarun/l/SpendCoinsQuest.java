/*
 * LongQuest with a title built from the target; setMode always passes 1, so coins spent stay
 * counted across activate.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

import com.zensarel.game.fw.quest.BaseQuest;

public class SpendCoinsQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Spend %d coins", getTotalTarget());
	}
	
	@Override
	public BaseQuest setMode(int val) {
		return super.setMode(1);
	}
}
