/*
 * Hands out FrameSprites from a pool whose sprites are attached to one parent entity, and orders
 * them by z index. Each obtained sprite gets the next z from a rising counter, while each recycled
 * sprite gets the current low value and the low counter then falls, so active sprites sort above
 * recycled ones.
 */
package com.zensarel.game.fw.animation;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteLayer
{
	private Pool<FrameSprite> pool;
	private Array<FrameSprite> activeSprites;

	private int lowestZIndex;
	private int highestZIndex;

	private IEntity parent;

	public SpriteLayer(IEntity parent, ITextureRegion region, VertexBufferObjectManager manager)
	{
		this.parent = parent;
		this.pool = new SpriteLayerPool(this, region, manager);

		this.activeSprites = new Array<FrameSprite>();

		this.lowestZIndex = 0;
		this.highestZIndex = 0;
	}

	void attachToParent(IEntity entity)
	{
		// Sprites coming back from the pool are already attached and are not attached again.
		if (parent != null && !entity.hasParent())
		{
			parent.attachChild(entity);
		}
	}

	public void sortChildren()
	{
		if (parent != null)
			parent.sortChildren();
	}

	public FrameSprite obtainSprite()
	{
		// On a fresh layer the first sprite gets z 0 and the second z 1.
		FrameSprite sprite = pool.obtain();
		sprite.resetState();
		sprite.setVisible(true);
		sprite.setZIndex(highestZIndex);
		highestZIndex++;

		activeSprites.add(sprite);

		return sprite;
	}

	public void recycleSprite(FrameSprite sprite)
	{
		// Only active sprites are recycled, so returning the same sprite twice frees it once; the
		// first recycle gets z 0 and the next -1.
		if (activeSprites.removeValue(sprite, false))
		{
			sprite.setZIndex(lowestZIndex);
			sprite.setVisible(false);
			pool.free(sprite);
			lowestZIndex--;
		}
	}

	public void reset()
	{
		// Resets only the counters and leaves sprites where they are.
		lowestZIndex = 0;
		highestZIndex = 0;
	}
}
