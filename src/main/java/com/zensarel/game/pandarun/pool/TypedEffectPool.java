/*
 * Singleton TypedPool of TargetIndicator effects tied to one GameScene, with one allocator
 * registered for water splashes and one for coins. Both play methods go through spawnEffect, which
 * takes an indicator, clears any leftover target and adds it to the requested scene layer. The
 * caller then positions or targets the indicator and starts its animation.
 */
package com.zensarel.game.pandarun.pool;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.indicator.TargetIndicator;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.scene.GameScene;

public class TypedEffectPool extends TypedPool<TargetIndicator>
{
	private static TypedEffectPool instance;

	private GameScene sceneLayer;

	private TypedEffectPool(GameScene layer)
	{
		sceneLayer = layer;

		registerPoolForType(ObjectType.EFX_WATER_SPLASH, new WaterSplashEffectPool(this));
		registerPoolForType(ObjectType.EFX_COIN, new CoinEffectPool(this));
	}

	public static void init(GameScene layer)
	{
		instance = new TypedEffectPool(layer);
	}

	public static TypedEffectPool getInstance()
	{
		return instance;
	}

	public void playWaterSplash(float posX)
	{
		TargetIndicator entity = spawnEffect(ObjectType.EFX_WATER_SPLASH, 11);
		// The x position is offset by 5 from posX and the y position is 18 less than
		// CAMERA_HEIGHT; for example, posX = 100 gives x = 105.
		entity.setPosition(5f + posX, RGame.CAMERA_HEIGHT - 18f);

		AudioManager.playSound(37);
		entity.indicator.getTiles().startAnimation("start", 0);
	}

	public TargetIndicator playCoinEffect(GameEntity target, int layer)
	{
		TargetIndicator entity = spawnEffect(ObjectType.EFX_COIN, layer);
		entity.setTarget(target);
		entity.indicator.getTiles().playAnimation("start");

		return entity;
	}

	private TargetIndicator spawnEffect(ObjectType type, int layer)
	{
		// Goes through the static instance, so init must have run. Clearing the target undoes
		// whatever a previous use of this pooled indicator set.
		TargetIndicator entity = getInstance().get(type.getCode());
		entity.setTarget((GameEntity) null);

		sceneLayer.getLayer(layer).add(entity);

		return entity;
	}
}
