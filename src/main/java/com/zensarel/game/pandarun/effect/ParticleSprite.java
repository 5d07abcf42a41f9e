/*
 * A physics sprite that is recycled rather than rebuilt. resetState clears motion, tweens and
 * rotation before reuse, and the three animate methods each start one scale, alpha or rotation
 * tween. When release is true, the tween is wrapped in a SequenceEntityModifier with this sprite
 * as its listener, so the end of that sequence calls onModifierFinished.
 */
package com.zensarel.game.pandarun.effect;

import com.zensarel.game.pandarun.pool.EntityPoolManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Pooled physics particle. The type picks its pool in EntityPoolManager; a tween started with
 * release set hands the particle back to that pool when it ends.
 */
public class ParticleSprite extends PhysicsSprite implements IEntityModifier.IEntityModifierListener {
	/**
	 * Stays as set until setParticleType is called again; resetState does not clear it.
	 */
	private int particleType;

	public ParticleSprite(ITextureRegion region, VertexBufferObjectManager vbo) {
		super(region, vbo);
	}

	public void setParticleType(int particleType) {
		this.particleType = particleType;
	}

	public int getParticleType() {
		return particleType;
	}

	/**
	 * Scale and alpha are not reset here, so a reused particle keeps whatever values its last
	 * tween left.
	 */
	public void resetState() {
		resetMotion();
		clearEntityModifiers();
		setRotation(0);
	}

	public void animateScale(float duration, float from, float to, boolean release) {
		tween(new ScaleModifier(duration, from, to), release);
	}

	public void animateAlpha(float duration, float from, float to, boolean release) {
		tween(new AlphaModifier(duration, from, to), release);
	}

	public void animateRotation(float duration, float from, float to, boolean release) {
		tween(new RotationModifier(duration, from, to), release);
	}

	/**
	 * Without release, the bare modifier is registered with no listener, and the caller keeps
	 * ownership of the particle.
	 */
	private void tween(IEntityModifier modifier, boolean release) {
		registerEntityModifier(release ? new SequenceEntityModifier(this, modifier) : modifier);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		// The particle is freed whatever modifier or entity is passed in.
		EntityPoolManager.getInstance().freeParticle(this);
	}
}
