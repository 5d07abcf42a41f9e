/*
 * libGDX pool that builds blue particle sprites on demand, attaching each one to the parent entity
 * given at construction.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.ParticleSprite;

import org.andengine.entity.IEntity;

class BlueParticlePool extends Pool<ParticleSprite> {
    final EntityPoolManager owner;
    private final IEntity parent;
    
    BlueParticlePool(EntityPoolManager owner, IEntity entity) {
        this.owner = owner;
        this.parent = entity;
    }
    
    @Override
    protected ParticleSprite newObject() {
        return createParticle();
    }
    
    /**
     * With counter 0 the sprite uses particles_blue0.png and the counter becomes 1, so the next
     * sprite uses particles_blue1.png. Type 4 differs from the 5 and 6 set by the red and grey
     * pools.
     */
    protected ParticleSprite createParticle() {
        // alternates between the two blue particle textures
        ParticleSprite particle = new ParticleSprite(TextureRegionCache.findRegion("particles_blue" + owner.spawnCounter % 2 + ".png"), RGame.vbo);
        owner.spawnCounter++;
        particle.setParticleType(4);
        parent.attachChild(particle);
        return particle;
    }
}
