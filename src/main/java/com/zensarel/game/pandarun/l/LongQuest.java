/*
 * Adds reported amounts into totalProgress and completes once it reaches getTotalTarget(), which
 * subclasses may override. Progress is saved and loaded only in a non-zero mode. activate resets
 * completion and progress only in mode 0, so mode 0 quests start over on each activation while
 * others continue.
 */
package com.zensarel.game.pandarun.l;

import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.fw.quest.DataRecord;

/**
 * Quest whose progress accumulates as a long sum toward totalTarget.
 */
public abstract class LongQuest extends BaseQuest {
	private long totalTarget;

	protected long totalProgress;

	public BaseQuest setTotalTarget(int val) {
		this.totalTarget = val;
		return this;
	}

	protected long getTotalTarget() {
		return this.totalTarget;
	}

	public LongQuest() {
		totalProgress = 0;
	}

	@Override
	public String describeProgress() {
		return (this.isCompleted() ? "done" : ("" + totalProgress) + "/" + getTotalTarget());
	}

	/**
	 * Ignored once isFinished is true; otherwise amounts are summed, so 300 + 250 against a target
	 * of 500 completes on the second call.
	 */
	public boolean addProgress(long amount) {
		boolean updated = false;

		if (!isFinished()) {
			totalProgress += amount;

			if (this.totalProgress >= getTotalTarget()) {
				this.markCompleted();
				updated = true;
			}
		}

		return updated;
	}

	@Override
	public void readProgress(DataRecord record) {
		if (getMode() != 0) {
			this.totalProgress = record.readInt();
		}
	}

	@Override
	public void writeProgress(DataRecord record) {
		if (getMode() != 0) {
			record.writeValue(totalProgress);
		}
	}

	@Override
	public void activate() {
		if (getMode() == 0) {
			this.closed = false;
			this.completed = false;
			this.totalProgress = 0;
		}
	}
}
