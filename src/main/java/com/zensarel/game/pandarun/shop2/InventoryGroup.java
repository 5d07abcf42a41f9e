/*
 * Holds the four consumable items as children and lets callers fetch one by its class.
 */
package com.zensarel.game.pandarun.shop2;

import com.zensarel.game.pandarun.data.consumable.HeadStart;
import com.zensarel.game.pandarun.data.consumable.MysteryBox;
import com.zensarel.game.pandarun.data.consumable.PowerBooster;
import com.zensarel.game.pandarun.data.consumable.ScoreBooster;
import com.zensarel.game.pandarun.data.property.Property;
import com.zensarel.game.pandarun.data.property.PropertyGroup;

public class InventoryGroup extends PropertyGroup {
	public InventoryGroup(int slot) {
		super(slot);

		addChild(ScoreBooster.create());
		addChild(HeadStart.create());
		addChild(PowerBooster.create());
		addChild(MysteryBox.create());
	}

	/**
	 * Scans the children in order and returns the first whose runtime class equals cls exactly, so
	 * a subclass instance never matches. Returns null when there are no children or no match.
	 */
	public <T extends Property> T findItem(Class<T> cls) {
		if (children != null) {
			for (int i = 0; i < children.size; i++) {
				Property item = children.get(i);

				if (item.getClass() == cls) {
					return (T) item;
				}
			}
		}

		return null;
	}
}
