/*
 * Sums reported amounts toward the target, but only while the selected outfit's slot equals the
 * configured suit index. The title names that suit through a lookup in the outfit data, and
 * setMode always passes 1.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop.CooldownData;

public class RunWithSuitQuest extends LongQuest {
	private int suitIndex;

	public RunWithSuitQuest setSuitIndex(int value) {
		suitIndex = value;
		return this;
	}

	private String getSuitName() {
		return GameData.getInstance().getOutfits().getOutfits().findChild(suitIndex, CooldownData.class).getId();
	}

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Run %d metters with suit %s", getTotalTarget(), getSuitName());
	}

	@Override
	public BaseQuest setMode(int val) {
		return super.setMode(1);
	}

	@Override
	public boolean addProgress(long amount) {
		// Reports made while any other outfit is selected are dropped entirely and never counted.
		if (suitIndex != GameData.getInstance().getOutfits().selectedOutfit().getSlot()) {
			return false;
		}
		return super.addProgress(amount);
	}
}
