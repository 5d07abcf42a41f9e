/*
 * Pool of leaf particle sprites on the game layer, stamped with type 3. Each new sprite takes its
 * texture from a counter shared on EntityPoolManager, so the variant depends on how many leaves
 * have been built so far.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.ParticleSprite;

import org.andengine.entity.IEntity;

class LeafParticlePool extends Pool<ParticleSprite> {

	final EntityPoolManager manager;
	
	private final IEntity layer;

	LeafParticlePool(EntityPoolManager manager, IEntity gameLayer) {
		this.manager = manager;
		layer = gameLayer;
	}

	@Override
	protected ParticleSprite newObject() {
		return createLeafParticle();
	}
	
	/**
	 * Example: a counter of 4 picks leaf1.png; only newly built sprites advance the counter, and
	 * reuse does not.
	 */
	protected ParticleSprite createLeafParticle() {
		// cycles through leaf0..leaf2
		ParticleSprite particle = new ParticleSprite(
				TextureRegionCache.findRegion("leaf" + (manager.leafCounter++) % 3 + ".png"), 
				RGame.vbo);
		particle.setParticleType(3);
		layer.attachChild(particle);
		return particle;
	}
}
