/*
 * Allocator behind PlayerPool: whenever the pool has no free object, newObject builds an
 * EffectEntity through EffectEntity.create, passing the bush sprite region.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.effect.EffectEntity;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;

class PlayerPoolAllocator extends Pool<EffectEntity>
{
	final PlayerPool owner;

	PlayerPoolAllocator(PlayerPool owner1)
	{
		super();
		owner = owner1;
	}

	protected EffectEntity createPlayer()
	{
		// Requires TextureRegionCache to be initialised before the first allocation.
		EffectEntity entity = EffectEntity.create(TextureRegionCache.getInstance().getBushSprite());
		return entity;
	}

	@Override
	protected EffectEntity newObject()
	{
		return createPlayer();
	}
}
