/*
 * Pool of rock sprites on the game layer; new sprites start from the rock0.png config, which
 * prepareRock replaces with a random variant.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.effect.GlidingSprite;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;

import org.andengine.entity.IEntity;

class RockPool extends Pool<GlidingSprite> {

	final EntityPoolManager manager;
	
	private final IEntity layer;

	RockPool(EntityPoolManager manager, IEntity gameLayer) {
		this.manager = manager;
		layer = gameLayer;
	}

	@Override
	protected GlidingSprite newObject() {
		return createRock();
	}
	
	protected GlidingSprite createRock() {
		// Rocks get no type stamp; freeRock returns them to this pool directly.
		GlidingSprite sprite = GlidingSprite.create(TextureRegionCache.getInstance().getSprite("rock0.png"));
		layer.attachChild(sprite);
		return sprite;
	}
}
