/*
 * LongQuest whose setMode always passes 0, so its score is neither saved nor kept across activate;
 * describe adds the base status text after the title.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

import com.zensarel.game.fw.quest.BaseQuest;

public class ScoreQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Score %d points", getTotalTarget());
	}
	
	@Override
	public String describe() {
		return getTitle() + " (" + getStatusText() + ")";
	}
	
	@Override
	public BaseQuest setMode(int val) {
		return super.setMode(0);
	}
}
