package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.actors.entity.CoinPickup;

/**
 * Creates the coin pickups that GameScene pools for normal and super coins.
 */
class CoinPool extends Pool<GameEntity> {
	final GameScene owner;

	CoinPool(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected GameEntity newObject() {
		// One class serves both coin kinds, so anything kind-specific is set after obtain.
		return new CoinPickup();
	}
}
