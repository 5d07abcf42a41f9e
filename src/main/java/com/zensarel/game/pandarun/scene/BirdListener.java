/*
 * A libGDX Pool of FlappyBird objects: obtain reuses a freed one and calls newObject only when the
 * pool is empty.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.actors.entity.FlappyBird;

/**
 * Creates the flappy bird pickups.
 */
class BirdListener extends Pool<GameEntity> {
	final GameScene owner;

	BirdListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected GameEntity newObject() {
		return new FlappyBird();
	}
}
