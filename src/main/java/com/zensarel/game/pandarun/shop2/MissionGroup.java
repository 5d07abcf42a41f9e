/*
 * Groups the six power-up data entries and offers the same exact-class lookup as InventoryGroup.
 */
package com.zensarel.game.pandarun.shop2;

import com.zensarel.game.pandarun.data.property.Property;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.data.powerup.BoarRiderData;
import com.zensarel.game.pandarun.data.powerup.EnrageData;
import com.zensarel.game.pandarun.data.powerup.FlappyBirdData;
import com.zensarel.game.pandarun.data.powerup.MagnetData;
import com.zensarel.game.pandarun.data.powerup.ShieldData;
import com.zensarel.game.pandarun.data.powerup.SupercoinData;

public class MissionGroup extends PropertyGroup {
	public MissionGroup(int slot) {
		super(slot);

		addChild(MagnetData.create());
		addChild(SupercoinData.create());
		addChild(EnrageData.create());
		addChild(BoarRiderData.create());
		addChild(FlappyBirdData.create());
		addChild(ShieldData.create());
	}

	/**
	 * Linear scan that returns the first child whose getClass() is cls itself; subclasses don't
	 * match. A null children list or no match gives null, so a caller asking for a type not
	 * created in the constructor must handle null.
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
