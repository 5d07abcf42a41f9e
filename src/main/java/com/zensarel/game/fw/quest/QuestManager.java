/*
 * Drives a sequence of quest sets, keeping the current set index, a running multiplier and each
 * quest's save string in a preferences store. Construction prepares the record pool and reads the
 * stored index and multiplier. It then lets the subclass build the current set through
 * onSetChanged and addQuest, and loads each quest's saved string. advanceSet moves to the next set
 * and rewrites the stored state. beginEdit, completeQuest and endEdit bracket quest changes, with
 * endEdit committing pending writes.
 */
package com.zensarel.game.fw.quest;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.GuardedInt;
import com.zensarel.game.fw.factory.PrefsStore;

public abstract class QuestManager {

	private static final String PREF_NAME = "QUEST_SAVED";
	private static final String KEY_CURRENT_SET = "CURRENT_SET";
	private static final String KEY_MULTIPLIER = "MULTIPLIER_X";
	private static final String KEY_QUEST_PREFIX = "QUEST_";
	private PrefsStore storage;
	private boolean finished;
	private int currentIndex;
	private int questCount;
	private QuestSet questSet;
	private GuardedInt multiplier;

	public QuestManager(Context context, int setCount) {
		DataRecordPool.init();
		this.storage = new PrefsStore(context, PREF_NAME);
		this.questCount = setCount;
		this.questSet = new QuestSet();
		this.multiplier = new GuardedInt();
		this.restoreState();
	}

	public int getQuestCount() {
		return this.questCount;
	}

	public int getMultiplier() {
		// The multiplier is capped at one more than the number of sets; for example, with 5 sets a
		// stored 9 reads as 6.
		final int lastMul = this.questCount + 1;
		final int currentMul = this.multiplier.get();
		return currentMul > lastMul ? lastMul : currentMul;
	}

	public int getNextMultiplier() {
		return this.getMultiplier() + 1;
	}

	protected void setupQuestSet(int setIndex) {
		// Out-of-range indices, or any exception from the subclass's onSetChanged, leave questSet
		// null.
		if ((setIndex >= 0) && (setIndex < this.questCount)) {
			try {
				if (this.questSet == null) {
					this.questSet = new QuestSet();
				} else {
					this.questSet.clear();
				}
				this.onSetChanged(this.currentIndex);
			} catch (Exception ex) {
				this.questSet = null;
			}
		} else {
			this.questSet = null;
		}
	}

	public QuestSet getQuestSet() {
		return this.questSet;
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	public boolean isFinished() {
		return this.finished;
	}

	protected void addQuest(int index, BaseQuest quest) {
		this.questSet.addQuest(index, quest);
	}

	public boolean isSetComplete() {
		return this.questSet.isAllCompleted();
	}

	public void advanceSet() {
		if (this.isFinished()) {
			this.questSet = null;
		} else {
			this.currentIndex++;
			// Adds the finished set's multiplier to the capped running one before the set is
			// cleared; for example, 2 plus a set multiplier of 1 stores 3.
			this.multiplier.set(getMultiplier() + this.questSet.getMultiplier());
			// Clearing the store drops the old set's quest strings, leaving only the new
			// multiplier and index.
			this.storage.clear();
			this.questSet.clear();
			this.storage.setInt(KEY_MULTIPLIER, this.multiplier.get(), false);
			this.storage.setInt(KEY_CURRENT_SET, this.currentIndex, false);
			// Reaching the set count ends the sequence and no new set is built; for example, index
			// 3 with 3 sets.
			if (this.currentIndex >= this.questCount) {
				this.finished = true;
			}
			if (!this.isFinished()) {
				this.setupQuestSet(this.currentIndex);
			}
		}
	}

	public void saveQuests() {
		if (this.isFinished()) {
			return;
		}
		Array<BaseQuest> quests = this.questSet.getQuests();
		for (int index = 0; index < quests.size; index++) {
			this.saveQuest(quests.get(index));
		}
		this.storage.commitPending();
	}

	private void saveQuest(BaseQuest quest) {
		// Stored under the prefix plus the quest's index, e.g. QUEST_2.
		this.storage.setString(quest.withIndex(KEY_QUEST_PREFIX), quest.save(), true);
	}

	private void restoreState() {
		// Defaults 0 and 1 apply when nothing is stored yet.
		this.currentIndex = this.storage.getInt(KEY_CURRENT_SET, 0);
		this.multiplier.set(this.storage.getInt(KEY_MULTIPLIER, 1));
		this.finished = (this.currentIndex >= this.questCount);
		if (this.isFinished()) {
			return;
		}
		this.setupQuestSet(this.currentIndex);
		// Loading must follow setup so the quests exist to match stored keys.
		this.questSet.loadQuests(this.storage, KEY_QUEST_PREFIX);
	}

	protected abstract void onSetChanged(int setIndex);

	public void logState() {
		AppLog.error("QuestManager:....begin");
		AppLog.error("QuestManager: SetIndex", this.currentIndex);
		AppLog.error("QuestManager: Multiplier", this.getMultiplier());
		Array<BaseQuest> quests = this.questSet.getQuests();
		for (int index = 0; index < quests.size; index++) {
			BaseQuest quest = quests.get(index);
			AppLog.error("QuestManager: quest", index, quest.getClass().getSimpleName(), quest.describe());
		}
		AppLog.error("QuestManager:....end");
	}

	public void beginEdit() {
		// Clears all stored keys and writes the current state back; endEdit commits later changes.
		this.storage.clear();
		this.storage.setInt(KEY_MULTIPLIER, this.multiplier.get(), false);
		this.storage.setInt(KEY_CURRENT_SET, this.currentIndex, false);
		this.saveQuests();
	}

	public boolean completeQuest(BaseQuest quest) {
		boolean needToSave;
		// Returns true only on the first completion; an already completed quest is neither marked
		// nor saved again.
		if (quest.isCompleted()) {
			needToSave = false;
		} else {
			quest.markCompleted();
			this.saveQuest(quest);
			needToSave = true;
		}
		return needToSave;
	}

	public void endEdit() {
		this.storage.commitPending();
	}

}
