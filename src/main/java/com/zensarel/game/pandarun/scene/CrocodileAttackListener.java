/*
 * A libGDX Pool whose newObject builds a TigerEnemy. obtain hands back a freed one first and
 * creates a new one only when the pool is empty.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.entity.creature.MovingEntity;
import com.zensarel.game.pandarun.entity.creature.TigerEnemy;

/**
 * Creates the crocodiles that wait and then attack once.
 */
class CrocodileAttackListener extends Pool<MovingEntity> {
	final GameScene owner;

	CrocodileAttackListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected MovingEntity newObject() {
		return new TigerEnemy();
	}
}
