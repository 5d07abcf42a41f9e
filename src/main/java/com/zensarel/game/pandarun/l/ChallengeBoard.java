package com.zensarel.game.pandarun.l;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.fw.quest.QuestManager;

/**
 * Stage-based quest manager: defined sets first, then a repeating endgame cycle.
 */
public class ChallengeBoard extends QuestManager {
	public ChallengeBoard(Context context, int stage) {
		super(context, stage);
	}

	/**
	 * Percentage of quests completed in the current set, floored to an int; below 1 returns 0.
	 */
	public int restoreState() {
		float progress = 0;

		Array<BaseQuest> quests = getQuestSet().getQuests();

		for (int i = 0; i < quests.size; i++) {
			if (quests.get(i).isCompleted()) {
				progress += 100.0f / (quests.size);
			}
		}

		if (progress > 100) {
			progress = 100;
		}

		return (int) (progress < 1 ? 0 : progress);
	}

	public int getCurrentStage() {
		// 1-based index
		return Math.min(getCurrentIndex(), getQuestCount()) + 1;
	}

	@Override
	public boolean isFinished() {
		// The board never finishes; stages past the list keep cycling.
		return false;
	}

	@Override
	protected void setupQuestSet(int i) {
		int stage = i;

		// In-range stages use the base setup; others are built by resetStage.
		if (stage >= 0 && stage < getQuestCount()) {
			super.setupQuestSet(i);
		} else {
			resetStage(stage);
		}
	}

	/**
	 * The first argument to addQuest appears to be a quest kind id reused across sets; sets 30 to
	 * 33 also serve as the endgame cycle.
	 */
	@Override
	protected void onSetChanged(int index) {
		switch (index) {
		case 0:
			addQuest(1, new ScoreQuest().setTarget3(1500).setMode(0));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(8).setTarget3(2).setMode(1));
			addQuest(4, new DoubleJumpQuest().setTarget3(15).setMode(1));
			break;
		case 1:
			addQuest(7, new BreakRecordQuest().setTarget3(1).setMode(0));
			addQuest(10, new OpenMysteryBoxQuest().setTarget3(2).setMode(1));
			addQuest(11, new FlyInRageQuest().setTarget3(1).setMode(0));
			break;
		case 2:

			addQuest(12, new RideBoarQuest().setTarget3(250).setMode(0));
			addQuest(3, new CollectCoinsQuest().setTarget3(500).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTarget3(5).setMode(1));
			break;
		case 3:

			addQuest(16, new CompleteDailyChallengeQuest().setTarget3(1).setMode(1));
			addQuest(19, new SmashObstacleQuest().setTarget3(30).setMode(1));
			addQuest(6, new UseItemQuest().setItemType(2).setTarget3(1).setMode(1));
			break;
		case 4:

			addQuest(8, new DefeatFriendsQuest().setTarget3(1).setMode(1));
			addQuest(5, new SpendCoinsQuest().setTarget3(2000).setMode(1));
			addQuest(15, new JumpKingKongQuest().setTarget3(10).setMode(1));
			break;
		case 5:

			addQuest(14, new DodgeCrocodileQuest().setTarget3(10).setMode(1));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(0).setTarget3(5).setMode(1));
			addQuest(13, new FlyWithBirdQuest().setTarget3(500).setMode(1));
			break;
		case 6:

			addQuest(1, new ScoreQuest().setTarget3(30000).setMode(0));
			addQuest(10, new OpenMysteryBoxQuest().setTarget3(3).setMode(1));
			addQuest(12, new RideBoarQuest().setTarget3(1000).setMode(1));
			break;
		case 7:
			addQuest(7, new BreakRecordQuest().setTarget3(1).setMode(1));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(7).setTarget3(10).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTarget3(500).setMode(0));
			break;
		case 8:

			addQuest(4, new DoubleJumpQuest().setTarget3(45).setMode(0));
			addQuest(11, new FlyInRageQuest().setTarget3(5).setMode(1));
			addQuest(6, new UseItemQuest().setItemType(5).setTarget3(1).setMode(1));
			break;
		case 9:

			addQuest(8, new DefeatFriendsQuest().setTarget3(2).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTarget3(1).setMode(1));
			addQuest(14, new DodgeCrocodileQuest().setTarget3(20).setMode(1));
			break;
		case 10:

			addQuest(19, new SmashObstacleQuest().setTarget3(30).setMode(0));
			addQuest(18, new WalkOnWaterQuest().setTarget3(5).setMode(0));
			addQuest(5, new SpendCoinsQuest().setTarget3(5000).setMode(1));
			break;
		case 11:

			addQuest(13, new FlyWithBirdQuest().setTarget3(500).setMode(0));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(8).setTarget3(2).setMode(0));
			addQuest(15, new JumpKingKongQuest().setTarget3(25).setMode(1));
			break;
		case 12:

			addQuest(6, new UseItemQuest().setItemType(1).setTarget3(1).setMode(1));
			addQuest(1, new ScoreQuest().setTarget3(100000).setMode(0));
			addQuest(12, new RideBoarQuest().setTarget3(500).setMode(0));
			break;
		case 13:
			addQuest(7, new BreakRecordQuest().setTarget3(1).setMode(1));
			addQuest(19, new SmashObstacleQuest().setTarget3(100).setMode(1));
			addQuest(10, new OpenMysteryBoxQuest().setTarget3(4).setMode(1));
			break;
		case 14:

			addQuest(11, new FlyInRageQuest().setTarget3(2).setMode(0));
			addQuest(4, new DoubleJumpQuest().setTarget3(200).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTarget3(2500).setMode(1));
			break;
		case 15:

			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(0).setTarget3(10).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTarget3(20).setMode(1));
			addQuest(15, new JumpKingKongQuest().setTarget3(10).setMode(0));
			break;
		case 16:

			addQuest(13, new FlyWithBirdQuest().setTarget3(750).setMode(0));
			addQuest(6, new UseItemQuest().setItemType(2).setTarget3(2).setMode(1));
			addQuest(14, new DodgeCrocodileQuest().setTarget3(10).setMode(0));
			break;
		case 17:

			addQuest(5, new SpendCoinsQuest().setTarget3(20000).setMode(1));
			addQuest(8, new DefeatFriendsQuest().setTarget3(3).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTarget3(2).setMode(1));
			break;
		case 18:

			addQuest(19, new SmashObstacleQuest().setTarget3(60).setMode(0));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(7).setTarget3(5).setMode(0));
			addQuest(4, new DoubleJumpQuest().setTarget3(300).setMode(1));
			break;
		case 19:

			addQuest(7, new BreakRecordQuest().setTarget3(1).setMode(0));
			addQuest(10, new OpenMysteryBoxQuest().setTarget3(5).setMode(1));
			addQuest(11, new FlyInRageQuest().setTarget3(10).setMode(1));
			break;
		case 20:

			addQuest(12, new RideBoarQuest().setTarget3(2000).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTarget3(10).setMode(0));
			addQuest(15, new JumpKingKongQuest().setTarget3(15).setMode(0));
			break;
		case 21:

			addQuest(1, new ScoreQuest().setTarget3(400000).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTarget3(2).setMode(1));
			addQuest(6, new UseItemQuest().setItemType(5).setTarget3(2).setMode(1));
			break;
		case 22:

			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(8).setTarget3(15).setMode(1));
			addQuest(5, new SpendCoinsQuest().setTarget3(40000).setMode(1));
			addQuest(13, new FlyWithBirdQuest().setTarget3(1000).setMode(0));
			break;
		case 23:

			addQuest(8, new DefeatFriendsQuest().setTarget3(4).setMode(0));
			addQuest(14, new DodgeCrocodileQuest().setTarget3(30).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTarget3(1000).setMode(0));
			break;
		case 24:

			addQuest(11, new FlyInRageQuest().setTarget3(3).setMode(0));
			addQuest(10, new OpenMysteryBoxQuest().setTarget3(6).setMode(1));
			addQuest(12, new RideBoarQuest().setTarget3(1000).setMode(0));
			break;
		case 25:
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(0).setTarget3(4).setMode(0));
			addQuest(4, new DoubleJumpQuest().setTarget3(100).setMode(0));
			addQuest(15, new JumpKingKongQuest().setTarget3(40).setMode(1));
			break;
		case 26:
			addQuest(13, new FlyWithBirdQuest().setTarget3(2000).setMode(1));
			addQuest(5, new SpendCoinsQuest().setTarget3(80000).setMode(1));
			addQuest(6, new UseItemQuest().setItemType(1).setTarget3(2).setMode(1));
			break;
		case 27:

			addQuest(8, new DefeatFriendsQuest().setTarget3(5).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTarget3(3).setMode(1));
			addQuest(14, new DodgeCrocodileQuest().setTarget3(15).setMode(0));
			break;
		case 28:

			addQuest(19, new SmashObstacleQuest().setTarget3(200).setMode(1));
			addQuest(7, new BreakRecordQuest().setTarget3(1).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTarget3(5000).setMode(1));
			break;
		case 29:

			addQuest(1, new ScoreQuest().setTarget3(750000).setMode(0));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(7).setTarget3(20).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTarget3(40).setMode(1));
			break;
		case 30:

			addQuest(15, new JumpKingKongQuest().setTarget3(20).setMode(1));
			addQuest(13, new FlyWithBirdQuest().setTarget3(2000).setMode(1));
			addQuest(19, new SmashObstacleQuest().setTarget3(90).setMode(1));
			break;
		case 31:

			addQuest(8, new DefeatFriendsQuest().setTarget3(5).setMode(0));
			addQuest(16, new CompleteDailyChallengeQuest().setTarget3(3).setMode(1));
			addQuest(14, new DodgeCrocodileQuest().setTarget3(15).setMode(0));
			break;
		case 32:

			addQuest(12, new RideBoarQuest().setTarget3(1000).setMode(0));
			addQuest(7, new BreakRecordQuest().setTarget3(1).setMode(1));
			addQuest(3, new CollectCoinsQuest().setTarget3(5000).setMode(1));
			break;
		case 33:

			addQuest(1, new ScoreQuest().setTarget3(1000000).setMode(0));
			addQuest(9, new PickUpPowerUpQuest().setPowerUpType(7).setTarget3(20).setMode(1));
			addQuest(18, new WalkOnWaterQuest().setTarget3(15).setMode(1));
			break;
		}
		getQuestSet().setMultiplier(1);
		getQuestSet().setCounter(0);

		for (BaseQuest quest : getQuestSet().getQuests()) {
			// The set target grows by stage: set 0 gives 1500, set 4 gives 2500.
			quest.setTarget(index * 250 + 1500);
		}
	}

	private void resetStage(int i) {
		int stage = i;

		// stages past the defined list cycle through sets 30 to 33
		int index = 30 + ((stage - getQuestCount()) % 4);

		onSetChanged(index);

		// Overrides the type, bonus and targets set by onSetChanged for the cycling stages.
		getQuestSet().setMultiplier(0);
		getQuestSet().setCounter(5000);

		for (BaseQuest quest : getQuestSet().getQuests()) {
			quest.setTarget(9000);
		}

	}

}
