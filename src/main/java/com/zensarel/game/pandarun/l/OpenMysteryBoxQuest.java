/*
 * LongQuest with a title built from the target; setMode always passes 1, so progress on opened
 * boxes is saved and survives activate.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

import com.zensarel.game.fw.quest.BaseQuest;

public class OpenMysteryBoxQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Open %d mystery boxes", getTotalTarget());
	}

	@Override
	public BaseQuest setMode(int val) {
		return super.setMode(1);
	}
}
