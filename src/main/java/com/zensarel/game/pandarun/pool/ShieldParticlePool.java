/*
 * Pool of shield particle sprites for EntityPoolManager: each newly built sprite uses the
 * particles_shield_blue.png region and is attached to the effect layer once, then only reused.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.ParticleSprite;

import org.andengine.entity.IEntity;

class ShieldParticlePool extends Pool<ParticleSprite> {

	final EntityPoolManager manager;
	
	private final IEntity layer;

	ShieldParticlePool(EntityPoolManager manager, IEntity effectLayer) {
		this.manager = manager;
		layer = effectLayer;
	}

	@Override
	protected ParticleSprite newObject() {
		return createShieldParticle();
	}
	
	protected ParticleSprite createShieldParticle() {
		ParticleSprite particle = new ParticleSprite(
				TextureRegionCache.findRegion("particles_shield_blue.png"), 
				RGame.vbo);
		// Type 8 is the value freeParticle switches on to return this sprite to the shield pool.
		particle.setParticleType(8);
		layer.attachChild(particle);
		return particle;
	}
}
