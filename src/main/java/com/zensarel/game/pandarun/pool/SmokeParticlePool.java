/*
 * Pool of smoke particle sprites for EntityPoolManager, attached to the game layer once at
 * creation; obtainParticle stops handing them out while 150 are in use.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.ParticleSprite;

import org.andengine.entity.IEntity;

class SmokeParticlePool extends Pool<ParticleSprite> {

	final EntityPoolManager manager;
	
	private final IEntity layer;

	SmokeParticlePool(EntityPoolManager manager, IEntity gameLayer) {
		this.manager = manager;
		layer = gameLayer;
	}

	@Override
	protected ParticleSprite newObject() {
		return createSmokeParticle();
	}
	
	protected ParticleSprite createSmokeParticle() {
		ParticleSprite particle = new ParticleSprite(
				TextureRegionCache.findRegion("particles_smoke.png"), 
				RGame.vbo);
		// Type 2 is the value freeParticle switches on to return this sprite to the smoke pool.
		particle.setParticleType(2);
		layer.attachChild(particle);
		return particle;
	}
}
