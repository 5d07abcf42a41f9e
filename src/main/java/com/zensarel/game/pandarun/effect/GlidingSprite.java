/*
 * Moves a sprite with its own registered AndEngine PhysicsHandler, where horizontal speeds count
 * relative to GameScene.scrollSpeed while the moving flag is set. launch starts a flight: it
 * stores a clamped relative speed in distance, sets velocity and acceleration, and marks the
 * sprite active. While active and emitting, each update spawns trail particles from
 * EntityPoolManager at randomized gaps, and distance sets their spacing, opacity and lifetime.
 * Hiding the sprite or calling resetMotion clears the motion and spawn state.
 */
package com.zensarel.game.pandarun.effect;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.pandarun.pool.EntityPoolManager;
import com.zensarel.game.pandarun.scene.GameScene;

import org.andengine.engine.handler.physics.PhysicsHandler;

public class GlidingSprite extends BaseSprite {
	protected PhysicsHandler physicsHandler;
	protected float accelerationX;
	protected float accelerationY;
	protected float targetVelocityX;
	protected float targetVelocityY;
	protected boolean moving;
	protected float elapsedTime;
	protected float distance;
	protected boolean active;
	protected float spawnTimer;
	protected float nextSpawnTime;
	private boolean emitting;

	/**
	 * Private, so instances come from create. The sprite starts at (-500, -500), and registering
	 * the handler makes velocity and acceleration apply on each update.
	 */
	private GlidingSprite(SpriteConfig sc) {
		super(sc);
		setPosition(-500, -500);
		physicsHandler = new PhysicsHandler(this);
		moving = false;
		registerUpdateHandler(physicsHandler);
	}

	public static GlidingSprite create(SpriteConfig sc) {
		return new GlidingSprite(sc);
	}

	@Override
	public void setVisible(boolean visible) {
		// Hiding also sets ignore-update, which stops both the handler and onManagedUpdate, and
		// resets the same state as resetMotion; emitting keeps its value.
		if (visible) {
			setIgnoreUpdate(false);
			super.setVisible(true);
		} else {
			setIgnoreUpdate(true);
			super.setVisible(false);
			physicsHandler.setVelocity(0);
			physicsHandler.setAngularVelocity(0);
			active = false;
			spawnTimer = 0;
			nextSpawnTime = MathUtils.random(0.02f, 0.04f);
			moving = false;
			targetVelocityX = 0;
			targetVelocityY = 0;
			accelerationX = 0;
			accelerationY = 0;
		}
	}

	/**
	 * Stops motion and spawning without hiding; elapsedTime is kept, since only launch resets it.
	 */
	public void resetMotion() {
		physicsHandler.setVelocity(0);
		physicsHandler.setAngularVelocity(0);
		active = false;
		spawnTimer = 0;
		nextSpawnTime = MathUtils.random(0.02f, 0.04f);
		moving = false;
		targetVelocityX = 0;
		targetVelocityY = 0;
		accelerationX = 0;
		accelerationY = 0;
	}

	public void setMovingVelocity(boolean moving, float targetVelocityX,
			float targetVelocityY) {
		this.moving = moving;
		setTargetVelocity(targetVelocityX, targetVelocityY);
	}

	/**
	 * While moving, the X target is stored as a world speed and applied minus scrollSpeed: a
	 * target of 300 with scrollSpeed 200 gives a handler velocity of 100.
	 */
	public void setTargetVelocity(float targetVelocityX, float targetVelocityY) {
		this.targetVelocityX = targetVelocityX;
		this.targetVelocityY = targetVelocityY;
		if (moving) {
			physicsHandler.setVelocity(targetVelocityX - GameScene.scrollSpeed,
					targetVelocityY);
		} else {
			physicsHandler.setVelocity(targetVelocityX, targetVelocityY);
		}
	}

	public void setMovingVelocityX(boolean moving, float targetVelocityX) {
		this.moving = moving;
		setTargetVelocityX(targetVelocityX);
	}

	public void setTargetVelocityX(float targetVelocityX) {
		this.targetVelocityX = targetVelocityX;
		if (moving) {
			physicsHandler.setVelocityX(targetVelocityX
					- GameScene.scrollSpeed);
		} else {
			physicsHandler.setVelocityX(targetVelocityX);
		}
	}

	public void setTargetVelocityY(float targetVelocityY) {
		this.targetVelocityY = targetVelocityY;
		physicsHandler.setVelocityY(targetVelocityY);
	}

	public void setAcceleration(float accelerationX, float accelerationY) {
		this.accelerationX = accelerationX;
		this.accelerationY = accelerationY;
		physicsHandler.setAcceleration(accelerationX, accelerationY);
	}

	public void setAngularVelocity(float angularVelocity) {
		physicsHandler.setAngularVelocity(angularVelocity);
	}

	/**
	 * distance is the speed relative to scroll minus 250, clamped to 0..400; for example, (600,
	 * 300) with scrollSpeed 200 gives sqrt(400²+300²) = 500, so distance is 250.
	 */
	public void launch(float initVelX, float initVelY, float hAcc, float vAcc) {
		this.active = true;
		distance = (float) Math.sqrt((initVelX - GameScene.scrollSpeed)
				* (initVelX - GameScene.scrollSpeed) + initVelY * initVelY);
		distance -= 250;

		if (distance > 400) {
			distance = 400;
		} else if (distance < 0) {
			distance = 0;
		}

		elapsedTime = 0;
		setTargetVelocity(initVelX, initVelY);
		setAcceleration(hAcc, vAcc);
	}

	public void setEmitting(boolean emitting) {
		this.emitting = emitting;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		// Each frame the X velocity is rebuilt from the target, the current scrollSpeed and
		// accelerationX times the time since launch, so a change in scroll speed takes effect at
		// once.
		if (moving) {
			elapsedTime += secondsElapsed;
			if (moving) {
				physicsHandler.setVelocityX(targetVelocityX
						- GameScene.scrollSpeed + accelerationX * elapsedTime);
			}
		}

		if (active && emitting) {
			spawnTimer += secondsElapsed;
			// Leftover time carries over, but at most one particle spawns per frame. With distance
			// 250 the gap grows by (400-250)*0.01/400 = 0.00375 s.
			if (spawnTimer >= nextSpawnTime) {
				spawnTimer -= nextSpawnTime;
				nextSpawnTime = MathUtils.random(0.015f, 0.03f)
						+ (400 - distance) * 0.01f / 400;

				ParticleSprite particle = EntityPoolManager.getInstance()
						.obtainParticle(2);
				// The pool may return null; that tick then spawns nothing, but the next gap is
				// already scheduled.
				if (particle != null) {
					particle.setScale(MathUtils.random(0.5f, 0.75f));
					particle.setPosition(
							getX() + getWidth() * 0.5f - particle.getWidth()
									* 0.5f,
							getY() + getHeight() * 0.5f - particle.getHeight()
									* 0.5f);
					particle.setMoving(true);
					particle.setTargetVelocity(0, 0);
					// Faster launches give denser, more opaque and longer-lived puffs: with
					// distance 250, alpha gains 0.125 and duration is 0.1+0.375 = 0.475 s.
					particle.setAlpha(MathUtils.random(0.35f, 0.45f) + distance
							* 0.2f / 400);
					float duration = 0.1f + distance * 0.6f / 400;
					particle.animateAlpha(duration, particle.getAlpha(), 0, true);
					particle.animateScale(duration, particle.getScaleX(),
							particle.getScaleX() * MathUtils.random(2.5f, 3.5f),
							false);
					particle.animateRotation(duration, 0,
							MathUtils.random(90, 180) * 1f, false);
				}
			}
		}
	}

	public float getCenterX() {
		return mX + mWidth * 0.5f;
	}

	public float getCenterY() {
		return mY + mHeight * 0.5f;
	}
}
