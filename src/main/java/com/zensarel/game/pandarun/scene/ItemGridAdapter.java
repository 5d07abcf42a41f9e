/*
 * Pooled shape list that hands cell work back to its ItemGridScene: createShape calls createItem,
 * and prepareShape binds a shape to its index through bindItem.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.PooledShapeList;

import org.andengine.entity.shape.RectangularShape;

class ItemGridAdapter extends PooledShapeList {
	final ItemGridScene owner;

	ItemGridAdapter(ItemGridScene owner) {
		this.owner = owner;
	}

	@Override
	protected RectangularShape createShape() {
		return owner.createItem();
	}

	@Override
	protected void prepareShape(RectangularShape shape, int index) {
		owner.bindItem(shape, index);
	}
}
