/*
 * Allocator for water splash indicators: each new object is a TargetIndicator of type
 * EFX_WATER_SPLASH with the water animation texture. TypedEffectPool registers it for
 * EFX_WATER_SPLASH and plays it through playWaterSplash.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.indicator.TargetIndicator;
import com.zensarel.game.pandarun.data.ObjectType;

class WaterSplashEffectPool extends Pool<TargetIndicator>
{
	final TypedEffectPool owner;

	WaterSplashEffectPool(TypedEffectPool owner1)
	{
		super();
		owner = owner1;
	}

	protected TargetIndicator createWaterSplash()
	{
		TargetIndicator entity = new TargetIndicator(ObjectType.EFX_WATER_SPLASH);
		entity.setTexture("anim/effect_water.json");

		return entity;
	}

	@Override
	protected TargetIndicator newObject()
	{
		return createWaterSplash();
	}
}
