/*
 * Tracks the highest single amount reported rather than a sum, and completes once that peak
 * reaches peakTarget. Progress is read and written only in a non-zero mode. activate clears
 * completion and the peak only in mode 0, so mode 0 starts over on each activation while other
 * modes keep the peak.
 */
package com.zensarel.game.pandarun.l;

import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.fw.quest.DataRecord;

public abstract class IntQuest extends BaseQuest {
	private int peakTarget;

	protected int peakProgress;

	public BaseQuest setPeakTarget(int val) {
		this.peakTarget = val;
		return this;
	}

	protected int getPeakTarget() {
		return this.peakTarget;
	}

	public IntQuest() {
		peakProgress = 0;
	}

	@Override
	public String describeProgress() {
		return (this.isCompleted() ? "done" : ("" + peakProgress) + "/" + getPeakTarget());
	}

	public boolean addProgress(int amount) {
		boolean updated = false;

		if (!isFinished()) {
			// Keeps the maximum: amounts 300, 200 and 500 leave a peak of 500, and with a peak
			// target of 400 the third call completes.
			if (this.peakProgress < amount) {
				this.peakProgress = amount;
			}

			if (this.peakProgress >= getPeakTarget()) {
				this.markCompleted();
				updated = true;
			}
		}

		return updated;
	}

	@Override
	public void readProgress(DataRecord record) {
		if (getMode() != 0) {
			this.peakProgress = record.readInt();
		}
	}

	@Override
	public void writeProgress(DataRecord record) {
		if (getMode() != 0) {
			record.writeValue(peakProgress);
		}
	}

	@Override
	public void activate() {
		if (getMode() == 0) {
			this.closed = false;
			this.completed = false;
			this.peakProgress = 0;
		}
	}
}
