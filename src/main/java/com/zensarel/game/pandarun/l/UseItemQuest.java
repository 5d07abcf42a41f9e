/*
 * Counts item uses toward the target, one per accepted report. It can be limited to one item type,
 * whose inventory id then forms the title, and setMode always passes 1.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.data.consumable.Consumable;

public class UseItemQuest extends LongQuest {
	private int itemType;

	public UseItemQuest() {
		itemType = -1;
	}

	private String getItemName() {
		return GameData.getInstance().getInventory().findChild(itemType, Consumable.class).getId();
	}

	public UseItemQuest setItemType(int val) {
		itemType = val;
		return this;
	}

	@Override
	public String getTitle() {
		return itemType >= 0
				? String.format(Locale.US, "Use %d %s", getTotalTarget(), getItemName())
				: String.format(Locale.US, "Use %d items", getTotalTarget());
	}

	@Override
	public BaseQuest setMode(int val) {
		return super.setMode(1);
	}

	@Override
	public boolean addProgress(long amount) {
		// Type -1 accepts any report; otherwise only an amount equal to the type counts, so type 2
		// counts a report of 2 and ignores 5.
		if (amount != itemType && itemType >= 0) {
			return false;
		}

		return super.addProgress(1);
	}
}
