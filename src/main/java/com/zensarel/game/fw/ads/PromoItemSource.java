/*
 * Feeds the promo pager with one sprite per app-list entry; size follows the scene's app list.
 * createSprite loads each region through the cache, adds it to the scene's texture list, and
 * advances its own counter. Sprites therefore map to entries in creation order, not by the index
 * the pager passes, and bindSprite leaves a reused sprite as it is.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.PooledShapeList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

class PromoItemSource extends PooledShapeList
{
	final PromoScene scene;
	private final BaseGameActivity activity;
	private final UncoloredSprite anchorSprite;
	private int index = 0;

	PromoItemSource(PromoScene scene, BaseGameActivity activity, UncoloredSprite sprite)
	{
		this.scene = scene;
		this.activity = activity;
		anchorSprite = sprite;
	}

	@Override
	protected void prepareShape(RectangularShape item, int index)
	{
		bindSprite((UncoloredSprite) item, index);
	}

	@Override
	protected RectangularShape createShape()
	{
		return createSprite();
	}

	@Override
	public int size()
	{
		return scene.appList.length;
	}

	protected UncoloredSprite createSprite()
	{
		ITextureRegion region = TextureRegionCache.getOrLoadRegion(activity, PromoScene.PROMO_PATH + scene.appList[index][0], false);
		scene.textures.add(region);

		// Width fills the screen to the left of the side banner; height comes from the image
		// region.
		UncoloredSprite sprite = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH - anchorSprite.getWidth(), region.getHeight(), region,
				RGame.vbo);
		index++;
		return sprite;
	}

	protected void bindSprite(UncoloredSprite sprite, int index)
	{

	}
}
