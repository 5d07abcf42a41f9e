/*
 * Singleton that shows and hides tutorial hint sprites drawn from a TutorialHintAllocator.
 * Obtaining a hint swaps in the requested region, shows it and resumes its updates; releasing it
 * does the reverse and drops it from activeHints. Sprites stay attached to the parent throughout,
 * so pooling never adds or removes scene children.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.TextureRegionCache;

import org.andengine.entity.IEntity;

public class TutorialHintManager
{
	private static TutorialHintManager instance;

	private Pool<TextureRegionSprite> pool;
	private Array<TextureRegionSprite> activeHints;

	public TutorialHintManager(IEntity parentEntity)
	{
		pool = new TutorialHintAllocator(this, parentEntity);
	}

	public static void init(IEntity parentEntity)
	{
		instance = new TutorialHintManager(parentEntity);
	}

	public static TutorialHintManager getInstance()
	{
		return instance;
	}

	private TextureRegionSprite obtainHint(String regionName)
	{
		TextureRegionSprite entity = pool.obtain();
		// Every reuse sets the region, since a pooled sprite keeps whatever region it showed last.
		entity.updateRegion(TextureRegionCache.findRegion(regionName));
		entity.setVisible(true);
		entity.setIgnoreUpdate(false);

		activeHints.add(entity);

		return entity;
	}

	private void releaseHint(TextureRegionSprite entity)
	{
		pool.free(entity);
		entity.setVisible(false);
		entity.setIgnoreUpdate(true);

		// Removal here compares with equals rather than identity.
		activeHints.removeValue(entity, false);
	}
}
