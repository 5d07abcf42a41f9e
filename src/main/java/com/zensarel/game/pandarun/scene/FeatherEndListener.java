/*
 * A modifier listener bound to one PhysicsSprite at construction. When the modifier it is
 * registered on finishes, that stored sprite goes back to ParticlePool, not the pItem passed in.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.pandarun.effect.PhysicsSprite;
import com.zensarel.game.pandarun.pool.ParticlePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Returns a feather to the particle pool when its flight ends.
 */
class FeatherEndListener implements IEntityModifier.IEntityModifierListener {
	final GameScene owner;
	/**
	 * Fixed per instance, so each feather needs its own listener.
	 */
	private final PhysicsSprite shard;

	FeatherEndListener(GameScene owner, PhysicsSprite shard) {
		this.owner = owner;
		this.shard = shard;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		ParticlePool.getInstance().releaseParticle(shard);
	}
}
