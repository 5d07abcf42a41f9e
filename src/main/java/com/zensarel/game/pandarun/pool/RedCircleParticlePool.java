/*
 * Pool of red circle particle sprites for EntityPoolManager: each newly built sprite uses the
 * particles_red_circle.png region and is attached to the effect layer once, then only reused.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.ParticleSprite;

import org.andengine.entity.IEntity;

class RedCircleParticlePool extends Pool<ParticleSprite> {

	final EntityPoolManager manager;
	
	private final IEntity layer;

	RedCircleParticlePool(EntityPoolManager manager, IEntity effectLayer) {
		this.manager = manager;
		layer = effectLayer;
	}

	@Override
	protected ParticleSprite newObject() {
		return createRedCircleParticle();
	}
	
	protected ParticleSprite createRedCircleParticle() {
		ParticleSprite particle = new ParticleSprite(
				TextureRegionCache.findRegion("particles_red_circle.png"), 
				RGame.vbo);
		// Type 9 is the value freeParticle switches on to return this sprite to the red circle
		// pool.
		particle.setParticleType(9);
		layer.attachChild(particle);
		return particle;
	}
}
