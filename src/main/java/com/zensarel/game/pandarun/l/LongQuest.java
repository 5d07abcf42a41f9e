package com.zensarel.game.pandarun.l;

import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.fw.quest.DataRecord;

/**
 * Quest whose progress accumulates as a long sum toward target3.
 */
public abstract class LongQuest extends BaseQuest {
	private long target3;

	protected long progress3;

	/**
	 * Takes an int, so targets are limited to the int range.
	 */
	public BaseQuest setTarget3(int val) {
		this.target3 = val;
		return this;
	}

	protected long getTarget3() {
		return this.target3;
	}

	public LongQuest() {
		progress3 = 0;
	}

	@Override
	public String describeProgress() {
		return (this.isCompleted() ? "done" : ("" + progress3) + "/" + getTarget3());
	}

	public boolean addProgress(long amount) {
		boolean updated = false;

		if (!isFinished()) {
			// Adds to the running total, unlike IntQuest which keeps a maximum.
			progress3 += amount;

			if (this.progress3 >= getTarget3()) {
				this.markCompleted();
				updated = true;
			}
		}

		return updated;
	}

	@Override
	public void readProgress(DataRecord record) {
		if (getMode() != 0) {
			// Read as an int, so stored progress above the int range would not survive a save and
			// load.
			this.progress3 = record.readInt();
		}
	}

	@Override
	public void writeProgress(DataRecord record) {
		if (getMode() != 0) {
			record.writeValue(progress3);
		}
	}

	@Override
	public void activate() {
		if (getMode() == 0) {
			this.closed = false;
			this.completed = false;
			this.progress3 = 0;
		}
	}
}
