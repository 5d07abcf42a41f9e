/*
 * Head-start item that skips 500 distance units, costs 1000 coins, stocks up to 99 and starts
 * empty. create sets its id and a name built from the skip distance.
 */
package com.zensarel.game.pandarun.data.consumable;

import java.util.Locale;

public class HeadStart extends Consumable {

	private float skipDistance;

	private HeadStart() {
		super(2);
	}
	
	public float getSkipDistance() {
		return skipDistance;
	}

	@Override
	protected void configure() {
		skipDistance = 500;
		setMaxAmount(99);
		setState(1000);
		setAmount(0);
	}

	public static HeadStart create() {
		HeadStart item = new HeadStart();

		item.setId("Head start");
		// The cast drops the fraction, so the name reads "Skip ahead 500 metres in a run".
		item.setName(String.format(Locale.US,"Skip ahead %d metres in a run", (int) item.skipDistance));

		return item;
	}

	@Override
	public String getLink() {
		return "i_head_start.png";
	}

	@Override
	public String getResolvedLink() {
		return "i_small_head_start.png";
	}
	
	@Override
	public String getRewardIconName() {
		return "i_reward_head_start.png";
	}
}
