/*
 * Holds the costume icons with no padding, 5 units of horizontal spacing and a focus scale of 1.2.
 * Selecting an icon passes the costume at the same index in the outfits group to
 * MissionScene2.select, so the grid order must match the child order of the group.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.zensarel.game.pandarun.shop.CooldownData;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.GridView;
import com.zensarel.game.pandarun.shop3.ItemIconSprite;

class CostumeGridView extends GridView<ItemIconSprite> {
	final MissionScene2 owner;

	CostumeGridView(MissionScene2 owner, float width, float height, VertexBufferObjectManager vbo) {
		super(width, height, vbo);
		this.owner = owner;
	}

	@Override
	public void onInit() {
		paddingTop = 0;
		paddingBottom = 0;
		paddingLeft = 0;
		paddingRight = 0;
		spacingX = 5;
		spacingY = 0;
		focusScale = 1.2f;
		orientation = 0;
	}
	
	@Override
	protected void onItemSelected(float x, float y, int index, ItemIconSprite sprite) {
		super.onItemSelected(x, y, index, sprite);
		// The grid index is used directly as the child index in the outfits group.
		owner.select((CooldownData) GameData
				.getInstance().getOutfits().getOutfits()
				.getChild(index));
	}
}
