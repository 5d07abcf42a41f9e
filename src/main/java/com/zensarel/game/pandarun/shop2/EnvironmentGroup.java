package com.zensarel.game.pandarun.shop2;

import com.zensarel.game.pandarun.data.property.IntProperty;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.shop.UnlockData;

public class EnvironmentGroup extends PropertyGroup {
	private static final int SLOT_SELECTED = 0;
	private static final int SLOT_LIST = 1;

	private PropertyGroup environments;

	/**
	 * The selected id defaults to 0, which is Bamboo, the only environment with a zero cost.
	 */
	public EnvironmentGroup(int slot) {
		super(slot);

		addChild(new IntProperty(SLOT_SELECTED));

		// This list is added as a child, so it is part of the saved tree and unlock state
		// is persisted through this group.
		environments = new PropertyGroup(SLOT_LIST);
		environments.addChild(UnlockData.create(0, "Bamboo", 0));
		environments.addChild(UnlockData.create(1, "Ice Age", 20000));
		environments.addChild(UnlockData.create(2, "Cave", 200000));
		addChild(environments);
	}

	public int selectedId() {
		return findChild(SLOT_SELECTED, IntProperty.class).getValue();
	}

	public void selectEnvironment(int envId) {
		if (selectedId() == envId) {
			return;
		}

		// Unlike outfits, the choice is not saved here and waits for a later group save.
		findChild(SLOT_SELECTED, IntProperty.class).setValue(envId);
	}

	public PropertyGroup getEnvironments() {
		return environments;
	}
}
