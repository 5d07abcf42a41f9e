package com.zensarel.game.pandarun.l;

import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.fw.quest.DataRecord;

/**
 * Quest with int progress that keeps the highest value reported, not a running sum.
 */
public abstract class IntQuest extends BaseQuest {
	private int target2;

	protected int progress2;

	public BaseQuest setTarget2(int val) {
		this.target2 = val;
		return this;
	}

	protected int getTarget2() {
		return this.target2;
	}

	public IntQuest() {
		progress2 = 0;
	}

	@Override
	public String describeProgress() {
		return (this.isCompleted() ? "done" : ("" + progress2) + "/" + getTarget2());
	}

	public boolean addProgress(int amount) {
		boolean updated = false;

		if (!isFinished()) {
			// Keeps the maximum, so a lower later value never reduces progress.
			if (this.progress2 < amount) {
				this.progress2 = amount;
			}

			if (this.progress2 >= getTarget2()) {
				this.markCompleted();
				updated = true;
			}
		}

		return updated;
	}

	@Override
	public void readProgress(DataRecord record) {
		// Mode 0 quests do not persist progress; they reset on activate.
		if (getMode() != 0) {
			this.progress2 = record.readInt();
		}
	}

	@Override
	public void writeProgress(DataRecord record) {
		if (getMode() != 0) {
			record.writeValue(progress2);
		}
	}

	@Override
	public void activate() {
		// Only mode 0 quests restart each time they are activated.
		if (getMode() == 0) {
			this.closed = false;
			this.completed = false;
			this.progress2 = 0;
		}
	}
}
