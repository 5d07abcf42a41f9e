/*
 * Score-booster item that costs 2000 coins, stocks up to 99 and carries a multiplier bonus of 5,
 * which create writes into its name.
 */
package com.zensarel.game.pandarun.data.consumable;

import java.util.Locale;

public class ScoreBooster extends Consumable {

	private int multiplierBonus;
	
	private ScoreBooster() {
		super(1);
	}
	
	public int getMultiplierBonus() {
		return multiplierBonus;
	}

	@Override
	protected void configure() {
		setMaxAmount(99);
		setState(2000);
		// This is set in configure, which the super constructor calls, so create can read it right
		// after construction.
		multiplierBonus = 5;
	}

	public static ScoreBooster create() {
		ScoreBooster item = new ScoreBooster();

		item.setId("Score Booster");
		item.setName(String.format(Locale.US, "Increase multiplier by %d in a run",
				item.multiplierBonus));

		return item;
	}

	@Override
	public String getLink() {
		return "i_score_booster.png";
	}

	@Override
	public String getResolvedLink() {
		return "i_small_score_booster.png";
	}
	
	@Override
	public String getRewardIconName() {
		return "i_reward_score_booster.png";
	}
}
