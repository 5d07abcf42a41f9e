/*
 * Builds a staged challenge board on top of QuestManager, where each stage index maps to a fixed
 * set of three quests. After the quests are added, onSetChanged gives every quest in the set a
 * shared target, multiplier and counter. setupQuestSet sends in-range stages to the base setup and
 * every other stage to resetStage, which reuses one of sets 30 to 33 with fixed values.
 * restoreState turns the completed quests of the current set into a whole percentage. isFinished
 * is always false, so the board has no last stage.
 */
package com.zensarel.game.pandarun.l;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.fw.quest.QuestManager;

public class ChallengeBoard extends QuestManager {
	public ChallengeBoard(Context context, int stage) {
		super(context, stage);
	}

	/**
	 * Returns the completed share of the current set as a whole percentage: with three quests and
	 * two done, 2 × 33.33 gives 66.66, which truncates to 66. An empty set skips the loop, so
	 * nothing is divided by zero and the result is 0.
	 */
	public int restoreState() {
		float progress = 0;

		Array<BaseQuest> quests = getQuestSet().getQuests();

		for (int i = 0; i < quests.size; i++) {
			if (quests.get(i).isCompleted()) {
				progress += 100.0f / (quests.size);
			}
		}

		// Clamped so the result never exceeds 100, even if the summed float shares round above it.
		if (progress > 100) {
			progress = 100;
		}

		// A total under 1 is reported as 0; with at most 100 quests that only happens when none is
		// completed.
		return (int) (progress < 1 ? 0 : progress);
	}

	/**
	 * The current index is clamped to getQuestCount() before adding 1, so past the defined sets
	 * the shown stage stays at getQuestCount() + 1.
	 */
	public int getCurrentStage() {
		// 1-based index
		return Math.min(getCurrentIndex(), getQuestCount()) + 1;
	}

	/**
	 * Always false, so the board keeps serving sets after the defined ones through resetStage
	 * instead of ending.
	 */
	@Override
	public boolean isFinished() {
		return false;
	}

	/**
	 * Indices from 0 to getQuestCount() - 1 use the base setup; anything else is built by
	 * resetStage.
	 */
	@Override
	protected void setupQuestSet(int i) {
		int stage = i;

		if (stage >= 0 && stage < getQuestCount()) {
			super.setupQuestSet(i);
		} else {
			resetStage(stage);
		}
	}

	/**
	 * Adds the three quests for the given index. An index with no case adds none but still gets
	 * the shared settings below. Modes passed here can be overridden: BreakRecordQuest,
	 * OpenMysteryBoxQuest, CompleteDailyChallengeQuest, SpendCoinsQuest and UseItemQuest always
	 * pass mode 1, and ScoreQuest and DefeatFriendsQuest always pass mode 0.
	 */
	@Override
	protected void onSetChanged(int index) {
		switch (index) {
		case 0:
			// In mode 0 this progress is not written, and activate clears it, so the 1500 points
			// must be reached between two activations.
			addQuest(1, new ScoreQuest().setTotalTarget(1500).setMode(0));
			// Only pick-up reports whose amount equals 8 count, and each one adds 1 toward the
			// target of 2.
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(8).setTotalTarget(2).setMode(1));
			addQuest(4, new DoubleJumpQuest().setTotalTarget(15).setMode(1));
			break;
		case 1:
			// The 1 passed as the total target is not used for completion, because
			// BreakRecordQuest reads its target from the best score; its setMode(0) becomes mode
			// 1.
			addQuest(7, new BreakRecordQuest().setTotalTarget(1).setMode(0));
			addQuest(10, new OpenMysteryBoxQuest().setTotalTarget(2).setMode(1));
			addQuest(11, new FlyInRageQuest().setTotalTarget(1).setMode(0));
			break;
		case 2:

			addQuest(12, new RideBoarQuest().setTotalTarget(250).setMode(0));
			addQuest(3, new CollectCoinsQuest().setTotalTarget(500).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTotalTarget(5).setMode(1));
			break;
		case 3:

			addQuest(16, new CompleteDailyChallengeQuest().setTotalTarget(1).setMode(1));
			addQuest(19, new SmashObstacleQuest().setTotalTarget(30).setMode(1));
			// Only use reports with amount 2 count, one per report.
			addQuest(6, new UseItemQuest().setItemType(2).setTotalTarget(1).setMode(1));
			break;
		case 4:

			// DefeatFriendsQuest forces mode 0, so the setMode(1) here has no effect.
			addQuest(8, new DefeatFriendsQuest().setTotalTarget(1).setMode(1));
			addQuest(5, new SpendCoinsQuest().setTotalTarget(2000).setMode(1));
			addQuest(15, new JumpKingKongQuest().setTotalTarget(10).setMode(1));
			break;
		case 5:

			addQuest(14, new DodgeCrocodileQuest().setTotalTarget(10).setMode(1));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(0).setTotalTarget(5).setMode(1));
			addQuest(13, new FlyWithBirdQuest().setTotalTarget(500).setMode(1));
			break;
		case 6:

			// Score targets grow across sets: 1500, 30000, 100000, 400000, 750000 and 1000000 at
			// indices 0, 6, 12, 21, 29 and 33.
			addQuest(1, new ScoreQuest().setTotalTarget(30000).setMode(0));
			addQuest(10, new OpenMysteryBoxQuest().setTotalTarget(3).setMode(1));
			addQuest(12, new RideBoarQuest().setTotalTarget(1000).setMode(1));
			break;
		case 7:
			addQuest(7, new BreakRecordQuest().setTotalTarget(1).setMode(1));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(7).setTotalTarget(10).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTotalTarget(500).setMode(0));
			break;
		case 8:

			addQuest(4, new DoubleJumpQuest().setTotalTarget(45).setMode(0));
			addQuest(11, new FlyInRageQuest().setTotalTarget(5).setMode(1));
			addQuest(6, new UseItemQuest().setItemType(5).setTotalTarget(1).setMode(1));
			break;
		case 9:

			addQuest(8, new DefeatFriendsQuest().setTotalTarget(2).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTotalTarget(1).setMode(1));
			addQuest(14, new DodgeCrocodileQuest().setTotalTarget(20).setMode(1));
			break;
		case 10:

			addQuest(19, new SmashObstacleQuest().setTotalTarget(30).setMode(0));
			addQuest(18, new WalkOnWaterQuest().setTotalTarget(5).setMode(0));
			addQuest(5, new SpendCoinsQuest().setTotalTarget(5000).setMode(1));
			break;
		case 11:

			addQuest(13, new FlyWithBirdQuest().setTotalTarget(500).setMode(0));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(8).setTotalTarget(2).setMode(0));
			addQuest(15, new JumpKingKongQuest().setTotalTarget(25).setMode(1));
			break;
		case 12:

			addQuest(6, new UseItemQuest().setItemType(1).setTotalTarget(1).setMode(1));
			addQuest(1, new ScoreQuest().setTotalTarget(100000).setMode(0));
			addQuest(12, new RideBoarQuest().setTotalTarget(500).setMode(0));
			break;
		case 13:
			addQuest(7, new BreakRecordQuest().setTotalTarget(1).setMode(1));
			addQuest(19, new SmashObstacleQuest().setTotalTarget(100).setMode(1));
			addQuest(10, new OpenMysteryBoxQuest().setTotalTarget(4).setMode(1));
			break;
		case 14:

			addQuest(11, new FlyInRageQuest().setTotalTarget(2).setMode(0));
			addQuest(4, new DoubleJumpQuest().setTotalTarget(200).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTotalTarget(2500).setMode(1));
			break;
		case 15:

			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(0).setTotalTarget(10).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTotalTarget(20).setMode(1));
			addQuest(15, new JumpKingKongQuest().setTotalTarget(10).setMode(0));
			break;
		case 16:

			addQuest(13, new FlyWithBirdQuest().setTotalTarget(750).setMode(0));
			addQuest(6, new UseItemQuest().setItemType(2).setTotalTarget(2).setMode(1));
			addQuest(14, new DodgeCrocodileQuest().setTotalTarget(10).setMode(0));
			break;
		case 17:

			addQuest(5, new SpendCoinsQuest().setTotalTarget(20000).setMode(1));
			addQuest(8, new DefeatFriendsQuest().setTotalTarget(3).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTotalTarget(2).setMode(1));
			break;
		case 18:

			addQuest(19, new SmashObstacleQuest().setTotalTarget(60).setMode(0));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(7).setTotalTarget(5).setMode(0));
			addQuest(4, new DoubleJumpQuest().setTotalTarget(300).setMode(1));
			break;
		case 19:

			addQuest(7, new BreakRecordQuest().setTotalTarget(1).setMode(0));
			addQuest(10, new OpenMysteryBoxQuest().setTotalTarget(5).setMode(1));
			addQuest(11, new FlyInRageQuest().setTotalTarget(10).setMode(1));
			break;
		case 20:

			addQuest(12, new RideBoarQuest().setTotalTarget(2000).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTotalTarget(10).setMode(0));
			addQuest(15, new JumpKingKongQuest().setTotalTarget(15).setMode(0));
			break;
		case 21:

			addQuest(1, new ScoreQuest().setTotalTarget(400000).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTotalTarget(2).setMode(1));
			addQuest(6, new UseItemQuest().setItemType(5).setTotalTarget(2).setMode(1));
			break;
		case 22:

			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(8).setTotalTarget(15).setMode(1));
			addQuest(5, new SpendCoinsQuest().setTotalTarget(40000).setMode(1));
			addQuest(13, new FlyWithBirdQuest().setTotalTarget(1000).setMode(0));
			break;
		case 23:

			addQuest(8, new DefeatFriendsQuest().setTotalTarget(4).setMode(0));
			addQuest(14, new DodgeCrocodileQuest().setTotalTarget(30).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTotalTarget(1000).setMode(0));
			break;
		case 24:

			addQuest(11, new FlyInRageQuest().setTotalTarget(3).setMode(0));
			addQuest(10, new OpenMysteryBoxQuest().setTotalTarget(6).setMode(1));
			addQuest(12, new RideBoarQuest().setTotalTarget(1000).setMode(0));
			break;
		case 25:
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(0).setTotalTarget(4).setMode(0));
			addQuest(4, new DoubleJumpQuest().setTotalTarget(100).setMode(0));
			addQuest(15, new JumpKingKongQuest().setTotalTarget(40).setMode(1));
			break;
		case 26:
			addQuest(13, new FlyWithBirdQuest().setTotalTarget(2000).setMode(1));
			addQuest(5, new SpendCoinsQuest().setTotalTarget(80000).setMode(1));
			addQuest(6, new UseItemQuest().setItemType(1).setTotalTarget(2).setMode(1));
			break;
		case 27:

			addQuest(8, new DefeatFriendsQuest().setTotalTarget(5).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTotalTarget(3).setMode(1));
			addQuest(14, new DodgeCrocodileQuest().setTotalTarget(15).setMode(0));
			break;
		case 28:

			addQuest(19, new SmashObstacleQuest().setTotalTarget(200).setMode(1));
			addQuest(7, new BreakRecordQuest().setTotalTarget(1).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTotalTarget(5000).setMode(1));
			break;
		case 29:

			addQuest(1, new ScoreQuest().setTotalTarget(750000).setMode(0));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(7).setTotalTarget(20).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTotalTarget(40).setMode(1));
			break;
		case 30:

			addQuest(15, new JumpKingKongQuest().setTotalTarget(20).setMode(1));
			addQuest(13, new FlyWithBirdQuest().setTotalTarget(2000).setMode(1));
			addQuest(19, new SmashObstacleQuest().setTotalTarget(90).setMode(1));
			break;
		case 31:

			addQuest(8, new DefeatFriendsQuest().setTotalTarget(5).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTotalTarget(3).setMode(1));
			addQuest(14, new DodgeCrocodileQuest().setTotalTarget(15).setMode(0));
			break;
		case 32:

			addQuest(12, new RideBoarQuest().setTotalTarget(1000).setMode(0));
			addQuest(7, new BreakRecordQuest().setTotalTarget(1).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTotalTarget(5000).setMode(1));
			break;
		case 33:

			addQuest(1, new ScoreQuest().setTotalTarget(1000000).setMode(0));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(7).setTotalTarget(20).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTotalTarget(15).setMode(1));
			break;
		}
		// These shared values are set after the quests are added, so they apply to the whole set;
		// resetStage overwrites them again after calling here.
		getQuestSet().setMultiplier(1);
		getQuestSet().setCounter(0);

		for (BaseQuest quest : getQuestSet().getQuests()) {
			// Every quest in the set gets the same target, rising by 250 per index: index 0 gives
			// 1500, index 10 gives 4000 and index 33 gives 9750.
			quest.setTarget(index * 250 + 1500);
		}
	}

	/**
	 * Builds a set for a stage past the defined range by reusing one of sets 30 to 33, then
	 * replacing the shared values with fixed ones. If getQuestCount() were 34, stages 34, 35, 36,
	 * 37 and 38 would map to sets 30, 31, 32, 33 and 30.
	 */
	private void resetStage(int i) {
		int stage = i;

		// stages past the defined list cycle through sets 30 to 33
		int index = 30 + ((stage - getQuestCount()) % 4);

		onSetChanged(index);

		// Must follow onSetChanged, which sets multiplier 1, counter 0 and a per-index target that
		// would otherwise remain.
		getQuestSet().setMultiplier(0);
		getQuestSet().setCounter(5000);

		for (BaseQuest quest : getQuestSet().getQuests()) {
			quest.setTarget(9000);
		}

	}

}
