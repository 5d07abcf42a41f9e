package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.e.TargetFollower;
import com.zensarel.game.pandarun.data.ObjectType;

/**
 * Allocator that creates water splash effects with their animation texture.
 */
class WaterSplashEffectPool extends Pool<TargetFollower>
{
	final EffectPool2 owner;

	WaterSplashEffectPool(EffectPool2 owner1)
	{
		super();
		owner = owner1;
	}

	protected TargetFollower createWaterSplash()
	{
		TargetFollower entity = new TargetFollower(ObjectType.EFX_WATER_SPLASH);
		entity.setTexture("anim/effect_water.json");

		return entity;
	}

	@Override
	protected TargetFollower newObject()
	{
		return createWaterSplash();
	}
}
