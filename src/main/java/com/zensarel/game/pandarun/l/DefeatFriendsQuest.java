/*
 * LongQuest whose setMode always passes 0, so its progress is not written and is reset by
 * activate; describe adds the base status text to the title.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

import com.zensarel.game.fw.quest.BaseQuest;

public class DefeatFriendsQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "defeat %d friends", getTotalTarget());
	}
	
	@Override
	public BaseQuest setMode(int mode) {
		return super.setMode(0);
	}
	
	@Override
	public String describe() {
		return getTitle() + " (" + getStatusText() + ")";
	}
}
