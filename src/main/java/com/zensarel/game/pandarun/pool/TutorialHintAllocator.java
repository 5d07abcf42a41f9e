/*
 * Allocator for tutorial hint sprites: each new sprite starts with the "tut_0.png" region, is
 * attached to the parent entity once and begins hidden. Callers must make it visible after
 * obtaining it.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.TextureRegionCache;

import org.andengine.entity.IEntity;

class TutorialHintAllocator extends Pool<TextureRegionSprite>
{
	final TutorialHintManager owner;

	private final IEntity parentEntity;

	TutorialHintAllocator(TutorialHintManager owner1, IEntity parentEntity)
	{
		super();
		owner = owner1;
		this.parentEntity = parentEntity;
	}

	protected TextureRegionSprite createHint()
	{
		TextureRegionSprite entity = new TextureRegionSprite(TextureRegionCache.findRegion("tut_0.png"),
				RGame.vbo);
		parentEntity.attachChild(entity);
		entity.setVisible(false);

		return entity;
	}

	@Override
	protected TextureRegionSprite newObject()
	{
		return createHint();
	}
}
