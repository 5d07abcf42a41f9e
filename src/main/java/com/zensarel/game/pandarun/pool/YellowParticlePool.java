/*
 * Pool of yellow particle sprites on the effect layer; obtainParticle caps them at 80 in use for
 * type 0 but also draws from this pool, uncapped, for any unknown type code.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.ParticleSprite;

import org.andengine.entity.IEntity;

class YellowParticlePool extends Pool<ParticleSprite> {

	final EntityPoolManager manager;
	
	private final IEntity layer;

	YellowParticlePool(EntityPoolManager manager, IEntity effectLayer) {
		this.manager = manager;
		layer = effectLayer;
	}

	@Override
	protected ParticleSprite newObject() {
		return createYellowParticle();
	}
	
	protected ParticleSprite createYellowParticle() {
		ParticleSprite particle = new ParticleSprite(
				TextureRegionCache.findRegion("particles_yellow.png"), 
				RGame.vbo);
		// Type 0 is the value freeParticle switches on, so default-case sprites also come back to
		// this pool.
		particle.setParticleType(0);
		layer.attachChild(particle);
		return particle;
	}
}
