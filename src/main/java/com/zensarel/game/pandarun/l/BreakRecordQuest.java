/*
 * Completes when a single reported amount reaches the best score held in GameData; setMode always
 * passes 1, whatever value it is given.
 */
package com.zensarel.game.pandarun.l;

import java.util.Locale;

import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.pandarun.shop2.GameData;

public class BreakRecordQuest extends LongQuest {

	@Override
	public String getTitle() {
		return String.format(Locale.US, "Break personal record", getTotalTarget());
	}

	@Override
	public BaseQuest setMode(int val) {
		return super.setMode(1);
	}
	
	@Override
	protected long getTotalTarget() {
		return GameData.getInstance().getCoins().getBestScore();
	}

	@Override
	public boolean addProgress(long amount) {
		boolean updated = false;

		// No amount counts while the best score is zero or less. Progress is assigned, not added:
		// against a best of 1000, amounts 800 then 1200 complete on the second call.
		if (!isFinished() && getTotalTarget() > 0) {			
			totalProgress = amount;

			if (totalProgress >= getTotalTarget()) {
				markCompleted();
				updated = true;
			}

		}

		return updated;
	}
}
