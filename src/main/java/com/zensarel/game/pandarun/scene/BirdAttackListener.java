/*
 * A libGDX Pool of BirdEnemy objects: obtain hands back a freed bird first and calls newObject
 * only when none is waiting.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.entity.creature.BirdEnemy;
import com.zensarel.game.pandarun.entity.creature.MovingEntity;

/**
 * Creates the diving bird enemies.
 */
class BirdAttackListener extends Pool<MovingEntity> {
	final GameScene owner;

	BirdAttackListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected MovingEntity newObject() {
		return new BirdEnemy();
	}
}
