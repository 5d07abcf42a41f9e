/*
 * Turns the promo scene's app images into a scroll panel with one row and one column and no
 * padding or spacing. When an item is pressed, the base press handling runs and then the scene
 * opens the link for that item's position. The visible and hidden hooks cast the shape and forward
 * to empty methods that subclasses can override.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.widget.ScrollPanel;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PromoPager extends ScrollPanel
{
	final PromoScene scene;

	PromoPager(PromoScene scene, float width, float height, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(width, height, pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	protected void onItemPressed(float itemW, float itemH, int position, RectangularShape item)
	{
		onItemPressed(itemW, itemH, position, (UncoloredSprite) item);
	}

	@Override
	protected void onItemVisible(RectangularShape item)
	{
		onItemReleased((UncoloredSprite) item);
	}

	@Override
	protected void onItemHidden(RectangularShape item)
	{
		onItemTouched((UncoloredSprite) item);
	}

	@Override
	public void onSetup()
	{
		paddingTop = paddingBottom = paddingLeft = paddingRight = 0;
		spacingX = spacingY = 0;
		rowCount = columnCount = 1;
		orientation = 1;
	}

	protected void onItemPressed(float itemW, float itemH, int position, UncoloredSprite item)
	{
		super.onItemPressed(itemW, itemH, position, item);
		// The base handling runs first; the position then indexes the scene's app list.
		scene.openLink(position);
	}

	protected void onItemTouched(UncoloredSprite item)
	{

	}

	protected void onItemReleased(UncoloredSprite item)
	{

	}
}
