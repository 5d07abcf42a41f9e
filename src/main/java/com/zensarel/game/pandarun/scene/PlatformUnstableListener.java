package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.ground.ItemTrail;
import com.zensarel.game.pandarun.ground.TiledGround;

/**
 * Creates the crumbling platforms, one pooled item per tile.
 */
class PlatformUnstableListener extends Pool<TiledGround> {
	final GameScene owner;

	PlatformUnstableListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected TiledGround newObject() {
		// Builds one ItemTrail, a single tile, only when none is free.
		return new ItemTrail();
	}
}
