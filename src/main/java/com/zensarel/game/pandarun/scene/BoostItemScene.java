/*
 * Grid scene of type 18 that lists the coin packs held by GameData, one TextValueItem per pack.
 * ItemGridScene sizes the pooled list with itemCount, builds each cell with createItem (attached
 * to this scene so it can take touches), and fills a cell through bindItem with the PurchaseData
 * at its index; a press goes to layoutBoost, which does nothing.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.pandarun.shop.PurchaseData;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop3.TextValueItem;

import org.andengine.engine.camera.Camera;

public class BoostItemScene extends ItemGridScene<TextValueItem> {

	@Override
	protected void layoutItem(float col, float row, int index, TextValueItem shape) {
		layoutBoost(col, row, index, shape);
	}

	@Override
	protected void bindItem(TextValueItem shape, int index) {
		bindBoost(shape, index);
	}

	@Override
	protected TextValueItem createItem() {
		return createBoostItem();
	}

	public BoostItemScene(Camera camera) {
		super(18, camera);
	}

	@Override
	protected int itemCount() {
		return GameData.getInstance().getCoinPacks().getChildCount();
	}

	protected TextValueItem createBoostItem() {
		TextValueItem item = TextValueItem.create();
		item.attachScene(this);
		return item;
	}

	protected void bindBoost(TextValueItem shape, int index) {
		// The index comes from the adapter and stays below itemCount; the cast expects each
		// coin-pack child to be PurchaseData.
		shape.bindData((PurchaseData) GameData.getInstance().getCoinPacks().getChild(index));
	}

	protected void layoutBoost(float col, float row, int index, TextValueItem shape) {
	}
}
