/*
 * A libGDX Pool of MonkeyEnemy objects, typed as MovingEntity. obtain reuses a freed monkey first
 * and creates one only when none is free.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.entity.creature.MonkeyEnemy;
import com.zensarel.game.pandarun.entity.creature.MovingEntity;

/**
 * Creates the net-throwing monkey enemies.
 */
class MonkeyAttackListener extends Pool<MovingEntity> {
	final GameScene owner;

	MonkeyAttackListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected MovingEntity newObject() {
		return new MonkeyEnemy();
	}
}
