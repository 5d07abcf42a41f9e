package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.entity.creature.MovingEntity;
import com.zensarel.game.pandarun.entity.creature.WolfEnemy;

/**
 * Creates the ground beasts that fall, land and run at the player.
 */
class GroundAttackListener extends Pool<MovingEntity> {
	final GameScene owner;

	GroundAttackListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected MovingEntity newObject() {
		// Builds a WolfEnemy only when the pool has none free.
		return new WolfEnemy();
	}
}
