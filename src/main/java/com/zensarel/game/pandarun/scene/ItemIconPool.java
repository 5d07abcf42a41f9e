/*
 * Supplies icon sprites to the costume grid: createShape makes a new ItemIconSprite, and
 * prepareShape binds each sprite to the outfit at the same index. The pool count set by
 * MissionScene2 therefore has to equal the number of outfits.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.PooledShapeList;
import com.zensarel.game.pandarun.shop.CooldownData;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop3.ItemIconSprite;

class ItemIconPool extends PooledShapeList<ItemIconSprite> {

	final MissionScene2 owner;

    ItemIconPool(MissionScene2 mMissionScene2) {
        this.owner = mMissionScene2;
    }

    @Override
    protected ItemIconSprite createShape() {
        return ItemIconSprite.create();
    }

    @Override
    protected void prepareShape(ItemIconSprite sprite, int index) {
        // The cast relies on every child of the outfits group being a CooldownData.
        sprite.setItem((CooldownData) GameData
				.getInstance().getOutfits().getOutfits()
				.getChild(index));
    }

}
