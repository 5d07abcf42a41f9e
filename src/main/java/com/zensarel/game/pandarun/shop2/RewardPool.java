/*
 * Holds three collectible reward counters in slots 0 to 2 and picks one at random.
 */
package com.zensarel.game.pandarun.shop2;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.shop.CounterData;

public class RewardPool extends PropertyGroup {
	public static final int REWARD_HAT = 0;
	public static final int REWARD_ACCESSORY = 1;
	public static final int REWARD_DART = 2;

	public RewardPool(int slot) {
		super(slot);

		CounterData data = CounterData.create(REWARD_HAT, "Jungle Hat", "i_reward_hat", "i_small_hat");
		addChild(data);

		data = CounterData.create(REWARD_ACCESSORY, "Nipple", "i_reward_nipple", "i_small_nipple");
		addChild(data);

		data = CounterData.create(REWARD_DART, "dart", "i_reward_dart", "i_small_dart");
		addChild(data);
	}

	public CounterData getReward(int index) {
		return findChild(index, CounterData.class);
	}

	public CounterData randomReward() {
		// libGDX MathUtils.random(int) includes its upper bound, so with three children random(2)
		// yields 0, 1 or 2. This relies on the slots running from 0 to count-1 without gaps.
		return getReward(MathUtils.random(getChildCount() - 1));
	}

}
