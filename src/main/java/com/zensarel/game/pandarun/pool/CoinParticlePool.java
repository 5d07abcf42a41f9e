/*
 * Pool of coin particle sprites for EntityPoolManager: each newly built sprite uses the
 * particles_coin_circle.png region and is attached to the effect layer once, then only reused.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.ParticleSprite;

import org.andengine.entity.IEntity;

class CoinParticlePool extends Pool<ParticleSprite> {

	final EntityPoolManager manager;
	
	private final IEntity layer;

	CoinParticlePool(EntityPoolManager manager, IEntity effectLayer) {
		this.manager = manager;
		layer = effectLayer;
	}

	@Override
	protected ParticleSprite newObject() {
		return createCoinParticle();
	}
	
	protected ParticleSprite createCoinParticle() {
		ParticleSprite particle = new ParticleSprite(
				TextureRegionCache.findRegion("particles_coin_circle.png"), 
				RGame.vbo);
		// Type 7 is the value freeParticle switches on to send this sprite back to the coin pool.
		particle.setParticleType(7);
		layer.attachChild(particle);
		return particle;
	}
}
