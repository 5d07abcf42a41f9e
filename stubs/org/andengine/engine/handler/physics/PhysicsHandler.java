// Stand-in for the 2D engine's physics handler, written from the project's call sites.
// Each update integrates acceleration into velocity, velocity into the entity's position and the
// angular velocity (degrees per second) into its rotation.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
	private final IEntity entity;
	private float velocityX;
	private float velocityY;
	private float accelerationX;
	private float accelerationY;
	private float angularVelocity;

	public PhysicsHandler(final IEntity pEntity) {
		this.entity = pEntity;
	}

	public void setVelocity(final float pVelocity) {
		this.setVelocity(pVelocity, pVelocity);
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.velocityX = pVelocityX;
		this.velocityY = pVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		this.velocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		this.velocityY = pVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.accelerationX = pAccelerationX;
		this.accelerationY = pAccelerationY;
	}

	public void setAngularVelocity(final float pAngularVelocity) {
		this.angularVelocity = pAngularVelocity;
	}

	/**
	 * This always applies the motion, while the engine's PhysicsHandler skips its update when
	 * disabled with setEnabled(false), a switch this stub does not have.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.velocityX += this.accelerationX * pSecondsElapsed;
		this.velocityY += this.accelerationY * pSecondsElapsed;
		if (this.velocityX != 0 || this.velocityY != 0) {
			this.entity.setPosition(this.entity.getX() + this.velocityX * pSecondsElapsed, this.entity.getY() + this.velocityY * pSecondsElapsed);
		}
		if (this.angularVelocity != 0) {
			this.entity.setRotation(this.entity.getRotation() + this.angularVelocity * pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.velocityX = 0;
		this.velocityY = 0;
		this.accelerationX = 0;
		this.accelerationY = 0;
		this.angularVelocity = 0;
	}
}
