package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.ParticleSprite;

import org.andengine.entity.IEntity;

class GreyParticlePool extends Pool<ParticleSprite> {
    final EntityPoolManager owner;
    private final IEntity parent;
    
    GreyParticlePool(EntityPoolManager owner, IEntity entity) {
        this.owner = owner;
        this.parent = entity;
    }
    
    @Override
    protected ParticleSprite newObject() {
        return createParticle();
    }
    
    /**
     * Stamps type 6, which EntityPoolManager.freeParticle reads to pick this pool; the sprite is
     * attached to the parent only once, when it is created.
     */
    protected ParticleSprite createParticle() {
        ParticleSprite particle = new ParticleSprite(TextureRegionCache.findRegion("particles_grey.png"), RGame.vbo);
        particle.setParticleType(6);
        parent.attachChild(particle);
        return particle;
    }
}
