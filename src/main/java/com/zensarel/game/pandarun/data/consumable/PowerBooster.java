/*
 * Power-booster item that costs 1500 coins, stocks up to 99 and carries a boost fraction of 0.25.
 * create builds its name from that fraction as a percentage.
 */
package com.zensarel.game.pandarun.data.consumable;

import com.zensarel.game.pandarun.leaderboard.TextUtils;

public class PowerBooster extends Consumable {

	private float boost;
	
	private PowerBooster() {
		super(5);
	}
	
	public float getBoost() {
		return boost;
	}

	@Override
	protected void configure() {
		setMaxAmount(99);
		setState(1500);
		
		boost = 0.25f;
	}

	public static PowerBooster create() {
		PowerBooster item = new PowerBooster();
		
		item.setId("Power Booster");
		// 0.25 × 100 gives 25, shown as 25%.
		item.setName(TextUtils.format("Fly into a rage %d%% faster", (int)(item.boost * 100)));
		
		return item;
	}

	@Override
	public String getLink() {
		return "i_full_power.png";
	}
	
	@Override
	public String getResolvedLink() {
		return "i_small_full_power.png";
	}

	@Override
	public String getRewardIconName() {
		return "i_reward_full_power.png";
	}
	
}
