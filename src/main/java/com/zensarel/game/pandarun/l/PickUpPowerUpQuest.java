/*
 * Counts pick-ups toward the target, one per matching report. It can be limited to one power-up
 * type, whose id then appears in the title.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.data.powerup.PowerUpData;

public class PickUpPowerUpQuest extends LongQuest{
	
	private int powerUpType;
	
	public PickUpPowerUpQuest() {
		powerUpType = -1;
	}
	
	private String getPowerUpName()
	{
		// Looks up the power-up record by type in the missions data and uses its id as the display
		// name; called only when the type is 0 or more.
		return GameData.getInstance().getMissions().findChild(powerUpType, PowerUpData.class).getId();
	}
	
	public PickUpPowerUpQuest setPowerUpType(int val)
	{
		powerUpType = val;
		return this;
	}
	
	@Override
	public String getTitle() {
		return powerUpType >= 0 
				? String.format(Locale.US, "Pick up %d %s", getTotalTarget(), getPowerUpName())
				: String.format(Locale.US, "Pick up %d power up", getTotalTarget());
	}
	
	@Override
	public boolean addProgress(long amount) {
		// Type -1 accepts any amount; otherwise only an amount equal to the type counts, and each
		// counted report adds 1, not the amount.
		if(amount != powerUpType && powerUpType >= 0)
		{
			return false;
		}
		
		return super.addProgress(1);
	}
}
