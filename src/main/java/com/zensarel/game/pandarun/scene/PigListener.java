package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.actors.entity.PigWalker;

/**
 * Creates the walking pig pickups.
 */
class PigListener extends Pool<GameEntity> {
	final GameScene owner;

	PigListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected GameEntity newObject() {
		// Runs only when the pool has no free pig to hand out.
		return new PigWalker();
	}
}
