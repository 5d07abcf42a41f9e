/*
 * A modifier listener tied to one GlidingSprite. The start callback does nothing, and the finish
 * callback frees that stored rock through EntityPoolManager.freeRock, ignoring which entity the
 * modifier ran on. Each instance serves a single rock.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.pandarun.effect.GlidingSprite;
import com.zensarel.game.pandarun.pool.EntityPoolManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Returns a debris rock to its pool when its spin ends.
 */
class RockEndListener implements IEntityModifier.IEntityModifierListener {
	final GameScene owner;
	private final GlidingSprite rock;

	RockEndListener(GameScene owner, GlidingSprite rock) {
		this.owner = owner;
		this.rock = rock;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		EntityPoolManager.getInstance().freeRock(rock);
	}
}
