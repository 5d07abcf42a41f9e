/*
 * Allocator shared by GlobalPool: each new object is a SpriteEntity built on the bush sprite
 * region from TextureRegionCache, so that cache must be ready before the first allocation.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.actors.SpriteEntity;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;

class GlobalPoolAllocator extends Pool<GameEntity>
{
	protected GameEntity createSprite()
	{
		SpriteEntity entity = new SpriteEntity(TextureRegionCache.getInstance().getBushSprite());
		return entity;
	}

	@Override
	protected GameEntity newObject()
	{
		return createSprite();
	}
}
