package com.zensarel.game.pandarun.scene;

import org.andengine.entity.Entity;

/**
 * Holds the HUD above the play field of its scene.
 */
class OverlayEntity extends Entity {
	/**
	 * The scene this HUD entity belongs to.
	 */
	final GameScene owner;

	OverlayEntity(GameScene owner) {
		this.owner = owner;
	}
}
