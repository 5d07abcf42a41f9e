/*
 * Grid scene of type 19 that lists the stage environments from GameData as SelectedItem cells and
 * lets a press choose one. Cells are created plain and bound to the UnlockData at their index, and
 * a press runs selectCostume. enableItems runs the base step, unlocks each entry whose required
 * score the best score has reached, and refreshes every cell's selection mark.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.pandarun.shop.UnlockData;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop3.SelectedItem;

import org.andengine.engine.camera.Camera;

public class CostumeItemScene extends ItemGridScene<SelectedItem> {

	@Override
	protected void layoutItem(float col, float row, int index, SelectedItem shape) {
		selectCostume(col, row, index, shape);
	}

	@Override
	protected void bindItem(SelectedItem shape, int index) {
		bindCostume(shape, index);
	}

	@Override
	protected SelectedItem createItem() {
		return createCostume();
	}

	public CostumeItemScene(Camera camera) {
		super(19, camera);
	}

	@Override
	protected int itemCount() {
		return GameData.getInstance().getStages().getEnvironments().getChildCount();
	}

	protected SelectedItem createCostume() {
		return SelectedItem.create();
	}

	protected void bindCostume(SelectedItem shape, int index) {
		shape.bindData((UnlockData) GameData.getInstance().getStages().getEnvironments().getChild(index));
	}

	protected void selectCostume(float col, float row, int index, SelectedItem shape) {
		UnlockData data = shape.getData();
		// A press acts only when the entry's isAvailable() is false and its slot is not already
		// the selected one. The new slot is stored in GameData, and then every pooled cell is
		// given that slot so each can update its own selection mark.
		if (!data.isAvailable() && GameData.getInstance().getStages().selectedId() != data.getSlot()) {
			data.getId();
			GameData.getInstance().getStages().selectEnvironment(data.getSlot());
			int count = adapter.size();
			for (int i = 0; i < count; i++) {
				adapter.getShape(i).updateSelection(data.getSlot());
			}
		}
	}

	@Override
	protected void enableItems() {
		super.enableItems();
		int count = adapter.size();
		// Items pass when their required score is at most the best score. They are then unlocked
		// and rebound.
		long total = GameData.getInstance().getCoins().getBestScore();
		int selectedId = GameData.getInstance().getStages().selectedId();
		for (int i = 0; i < count; i++) {
			SelectedItem shape = adapter.getShape(i);
			UnlockData data = shape.getData();
			// An entry whose required score equals the best score also passes; after markDone the
			// cell is bound again so it shows the new state.
			if (data.isAvailable() && data.getRequiredScore() <= total) {
				data.markDone();
				shape.bindData(data);
			}
			// Every cell, passed or not, gets its selection refreshed, using the selected id read
			// once before the loop.
			shape.updateSelection(selectedId);
		}
	}

}
