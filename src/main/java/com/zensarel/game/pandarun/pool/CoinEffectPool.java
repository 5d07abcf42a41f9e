package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.e.TargetFollower;
import com.zensarel.game.pandarun.data.ObjectType;

/**
 * Allocator that creates coin effects with their animation texture.
 */
class CoinEffectPool extends Pool<TargetFollower>
{
	final EffectPool2 owner;

	CoinEffectPool(EffectPool2 owner1)
	{
		super();
		owner = owner1;
	}

	protected TargetFollower createCoinEffect()
	{
		TargetFollower entity = new TargetFollower(ObjectType.EFX_COIN);
		entity.setTexture("anim/effect_coin.json");

		return entity;
	}

	@Override
	protected TargetFollower newObject()
	{
		return createCoinEffect();
	}
}
