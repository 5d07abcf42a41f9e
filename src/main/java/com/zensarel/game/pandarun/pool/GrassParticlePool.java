/*
 * Pool of grass particle sprites for EntityPoolManager: each newly built sprite uses the
 * grass2.png region and is attached to the game layer once, then only reused.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.ParticleSprite;

import org.andengine.entity.IEntity;

class GrassParticlePool extends Pool<ParticleSprite> {

	final EntityPoolManager manager;
	
	private final IEntity layer;

	GrassParticlePool(EntityPoolManager manager, IEntity gameLayer) {
		this.manager = manager;
		layer = gameLayer;
	}

	@Override
	protected ParticleSprite newObject() {
		return createGrassParticle();
	}
	
	protected ParticleSprite createGrassParticle() {
		ParticleSprite particle = new ParticleSprite(
				TextureRegionCache.findRegion("grass2.png"), 
				RGame.vbo);
		// Type 1 is the value freeParticle switches on to return this sprite to the grass pool.
		particle.setParticleType(1);
		layer.attachChild(particle);
		return particle;
	}
}
