/*
 * Holds the current set's quests in static fields, so every QuestSet instance shares one quest
 * list, multiplier and counter. Constructing a new instance clears the list and resets multiplier
 * to 1 and counter to 0. Quests are added with their index, restored from a preferences store by
 * index-based keys, and activated while still incomplete.
 */
package com.zensarel.game.fw.quest;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.factory.PrefsStore;

public class QuestSet {
	private static Array<BaseQuest> quests;
	private static Array<Integer> questIndices;
	private static int multiplier;
	private static int counter;

	public QuestSet() {
		if (quests != null) {
			quests.clear();
			questIndices.clear();
		} else {
			quests = new Array<BaseQuest>();
			questIndices = new Array<Integer>();
		}
		multiplier = 1;
		counter = 0;
	}

	public Array<BaseQuest> getQuests() {
		return quests;
	}

	public int getQuestCount() {
		return quests.size;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(int multiplier) {
		QuestSet.multiplier = multiplier;
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		QuestSet.counter = counter;
	}

	protected void addQuest(int index, BaseQuest quest) {
		quest.setIndex(index);
		quests.add(quest);
		questIndices.add(index);
	}

	public void clear() {
		quests.clear();
		questIndices.clear();
	}

	public boolean isAllCompleted() {
		// An empty set counts as all completed.
		boolean result = true;
		for (int i = 0; i < quests.size; ++i) {
			BaseQuest quest = quests.get(i);
			if (!quest.isCompleted()) {
				result = false;
				break;
			}
		}
		return result;
	}

	public void loadQuests(PrefsStore storage, String prefix) {
		for (int i = 0; i < quests.size; ++i) {
			BaseQuest quest = quests.get(i);
			String input = null;
			input = storage.getString(quest.withIndex(prefix), input);
			// A quest with no stored string is skipped and keeps its current state.
			if (input == null) {
				continue;
			}
			DataRecord record = DataRecordPool.obtainRecord();
			{
				record.parse(input);
				quest.load(record);
			}
			DataRecordPool.releaseRecord(record);
		}
	}

	public void activateQuests() {
		final int qc = quests.size;
		for (int i = 0; i < qc; i++) {
			BaseQuest q = quests.get(i);
			// Null entries and completed quests are skipped.
			if (null != q && !q.isCompleted()) {
				q.activate();
			}
		}

	}
}
