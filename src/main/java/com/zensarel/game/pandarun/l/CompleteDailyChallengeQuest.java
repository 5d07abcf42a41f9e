/*
 * LongQuest with a title naming the target; setMode ignores its argument and passes 1, so progress
 * is saved and kept across activate.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

import com.zensarel.game.fw.quest.BaseQuest;

public class CompleteDailyChallengeQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Complete %d daily challenge", getTotalTarget());
	}
	
	@Override
	public BaseQuest setMode(int val) {
		return super.setMode(1);
	}
}
