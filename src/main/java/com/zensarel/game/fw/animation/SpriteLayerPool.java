/*
 * A libGDX Pool that makes new FrameSprites for a SpriteLayer, each built with the layer's shared
 * starting region and buffer manager and attached to the layer's parent when created.
 */
package com.zensarel.game.fw.animation;

import com.badlogic.gdx.utils.Pool;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SpriteLayerPool extends Pool<FrameSprite>
{
	final SpriteLayer	owner;
	private final ITextureRegion		region;
	private final VertexBufferObjectManager	manager;

	SpriteLayerPool(SpriteLayer owner, ITextureRegion region, VertexBufferObjectManager manager)
	{
		this.owner = owner;
		this.region = region;
		this.manager = manager;
	}

	@Override
	protected FrameSprite newObject()
	{
		return createSprite();
	}

	protected FrameSprite createSprite()
	{
		FrameSprite sprite = new FrameSprite(region, manager);

		owner.attachToParent(sprite);

		return sprite;
	}
}
