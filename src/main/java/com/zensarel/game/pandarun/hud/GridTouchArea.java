/*
 * Invisible rectangle over the grid's view area that GridView.registerTouchArea adds to a scene.
 * It hands each touch to GridView.onTouch while the grid is visible and otherwise reports the
 * touch as not handled.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class GridTouchArea extends Rectangle
{
	final GridView grid;

	GridTouchArea(GridView grid, float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.grid = grid;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if (grid.isVisible())
		{
			grid.onTouch(pSceneTouchEvent);
			return true;
		}
		return false;
	}
}
