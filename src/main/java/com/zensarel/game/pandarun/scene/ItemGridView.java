/*
 * Scroll panel for item grids, set up in onSetup as one column with spacing of 5 across and 6 down
 * and top padding of 2. Each press, after the base handling, is passed to the owner's layoutItem.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.ScrollPanel;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ItemGridView extends ScrollPanel {
	ItemGridView(ItemGridScene owner, float width, float height, VertexBufferObjectManager vbo) {
		super(width, height, vbo);
		this.owner = owner;
	}

	final ItemGridScene owner;

	@Override
	public void onSetup() {
		this.paddingTop = 2;
		this.paddingBottom = 0;
		this.paddingLeft = this.paddingRight = 0;
		this.spacingX = 5;
		this.spacingY = 6;
		columnCount = 1;
		orientation = 1;
	}

	@Override
	protected void onItemPressed(float col, float row, int index, RectangularShape shape) {
		super.onItemPressed(col, row, index, shape);
		owner.layoutItem(col, row, index, shape);
	}

}
