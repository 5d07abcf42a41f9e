/*
 * Singleton libGDX pool of PhysicsSprite particles that also tracks the ones in use. obtain and
 * free are routed to obtainParticle and releaseParticle, which show or hide each sprite and keep
 * the active list in step, while the base Pool holds the free sprites. init must run before
 * getInstance.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.PhysicsSprite;

import org.andengine.entity.IEntity;

public class ParticlePool extends Pool<PhysicsSprite> {
	private static ParticlePool instance;
	private IEntity parent;
	private Array<PhysicsSprite> active;

	@Override
	public void free(PhysicsSprite object) {
		releaseParticle(object);
	}

	@Override
	protected PhysicsSprite newObject() {
		return createParticle();
	}

	@Override
	public PhysicsSprite obtain() {
		return obtainParticle();
	}

	private ParticlePool(IEntity parent) {
		this.parent = parent;
		active = new Array<PhysicsSprite>();
	}

	public static void init(IEntity parent) {
		instance = new ParticlePool(parent);
	}

	public static ParticlePool getInstance() {
		return instance;
	}

	public Array<PhysicsSprite> getActive() {
		return active;
	}

	/**
	 * Each sprite is attached to the parent once, when it is created.
	 */
	protected PhysicsSprite createParticle() {
		PhysicsSprite particle = new PhysicsSprite(TextureRegionCache.getLibrary("p_particles").get(0), RGame.vbo);
		if (parent != null) {
			parent.attachChild(particle);
		}
		return particle;
	}

	/**
	 * Calls super.obtain because this class's obtain leads back here and would recurse.
	 */
	public PhysicsSprite obtainParticle() {
		PhysicsSprite particle = super.obtain();
		particle.setVisible(true);
		active.add(particle);
		return particle;
	}

	public void releaseParticle(PhysicsSprite p) {
		p.setVisible(false);
		// Only a sprite found in the active list goes back to the pool, so a repeated release
		// frees it just once.
		if (active.removeValue(p, true)) {
			// park off-screen while pooled
			p.setPosition(-500, -500);
			super.free(p);
		}
	}

	public void releaseAll() {
		PhysicsSprite p;
		// Walks from the end so that removeIndex never shifts entries still to be visited.
		for (int i = active.size - 1; i >= 0; i--) {
			p = active.removeIndex(i);
			p.setPosition(-500, -500);
			super.free(p);
		}
	}
}
