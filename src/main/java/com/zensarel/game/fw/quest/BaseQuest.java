/*
 * Base quest state holding progress, target, index, mode and completed/closed flags, and turning
 * that state into a comma-separated save string and back. save and load fix the record layout: the
 * completion flag comes first, then the subclass's progress fields only while the quest is not
 * completed. A subclass's writeProgress and readProgress must therefore handle the same fields in
 * the same order.
 */
package com.zensarel.game.fw.quest;

public abstract class BaseQuest implements Quest {
	public static final int MODE_ONE_RUN = 0;
	public static final int MODE_REPEAT = 1;

	protected int progress;
	protected int target;
	protected int index;
	protected int mode;
	protected boolean completed;
	protected boolean closed;

	public BaseQuest() {
		// Calls the overridable setMode with the field's default 0 (MODE_ONE_RUN), so subclasses
		// that override setMode fix their own mode here.
		this.setMode(mode);
		completed = false;
		closed = false;
	}

	public int getProgress() {
		return progress;
	}

	public BaseQuest setProgress(int progress) {
		this.progress = progress;
		return this;
	}

	public int getMode() {
		return mode;
	}

	public BaseQuest setMode(int mode) {
		this.mode = mode;
		return this;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public BaseQuest setTarget(int target) {
		this.target = target;
		return this;
	}

	public int getTarget() {
		return target;
	}

	public String describe() {
		// For example, title Win 3 in one-run mode when completed gives "Win 3 in one run (done)".
		return getTitle() + (getMode() == MODE_ONE_RUN ? " in one run" : "") + " (" + getStatusText() + ")";
	}

	@Override
	public final String getStatusText() {
		return completed ? "done" : describeProgress();
	}

	public String withIndex(String prefix) {
		return prefix + getIndex();
	}

	@Override
	public final int getIndex() {
		return index;
	}

	@Override
	public final boolean isCompleted() {
		return completed;
	}

	@Override
	public final void load(DataRecord record) {
		completed = record.readBoolean();
		if (!completed) {
			readProgress(record);
		}
	}

	@Override
	public final String save() {
		DataRecord record = DataRecordPool.obtainRecord();
		{
			record.startWriting();
			record.writeValue(isCompleted());
			if (!isCompleted()) {
				writeProgress(record);
			}
		}
		String ret = record.toSeparatedString();
		DataRecordPool.releaseRecord(record);
		return ret;
	}

	@Override
	public final boolean isFinished() {
		// markCompleted also clears closed, so a completed quest reports finished through
		// completed alone.
		return closed || completed;
	}

	protected abstract void readProgress(DataRecord record);

	protected abstract void writeProgress(DataRecord record);

	protected abstract String describeProgress();

	public void markClosed() {
		this.closed = true;
	}

	protected void markCompleted() {
		this.closed = false;
		this.completed = true;
	}
}
