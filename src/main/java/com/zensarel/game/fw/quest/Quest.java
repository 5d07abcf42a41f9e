package com.zensarel.game.fw.quest;

/**
 * Contract for a quest that can persist its state as a string and restore it from a parsed record.
 */
public abstract interface Quest {
	// index of the quest within its set
	int getIndex();

	// a title for display
	String getTitle();

	// describe progress status
	String getStatusText();

	// restore quest state from a record
	void load(DataRecord record);

	// serialize quest state into a string
	String save();

	// check whether quest completed
	boolean isCompleted();

	// check whether the quest is closed or completed
	boolean isFinished();

	// activate quest, started to check
	void activate();

}
