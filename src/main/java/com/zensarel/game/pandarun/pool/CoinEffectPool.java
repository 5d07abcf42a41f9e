/*
 * Allocator for coin effect indicators. Whenever the free list is empty, newObject builds a
 * TargetIndicator of type EFX_COIN with the coin animation texture. TypedEffectPool registers it
 * for EFX_COIN and passes itself as owner.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.indicator.TargetIndicator;
import com.zensarel.game.pandarun.data.ObjectType;

class CoinEffectPool extends Pool<TargetIndicator>
{
	final TypedEffectPool owner;

	CoinEffectPool(TypedEffectPool owner1)
	{
		super();
		owner = owner1;
	}

	protected TargetIndicator createCoinEffect()
	{
		TargetIndicator entity = new TargetIndicator(ObjectType.EFX_COIN);
		entity.setTexture("anim/effect_coin.json");

		return entity;
	}

	@Override
	protected TargetIndicator newObject()
	{
		return createCoinEffect();
	}
}
