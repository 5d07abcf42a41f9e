/*
 * Moves a texture-region sprite with its own registered PhysicsHandler, using the same
 * scroll-relative horizontal velocity as GlidingSprite but emitting no particles. Setting a target
 * X velocity or an acceleration restarts the elapsed time that ramps the X velocity in
 * onManagedUpdate. updateRegion swaps the region and returns transform, opacity and motion to
 * defaults, so one instance can be reused for another image.
 */
package com.zensarel.game.pandarun.effect;

import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.pandarun.scene.GameScene;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PhysicsSprite extends TextureRegionSprite {
	protected PhysicsHandler physicsHandler;
	protected float accelerationX;
	protected float accelerationY;
	protected float targetVelocityX;
	protected float targetVelocityY;
	protected boolean moving;
	protected float elapsedTime;

	/**
	 * The two constructors differ only in the buffer type they pass up; each starts at (-500,
	 * -500) and registers the handler.
	 */
	public PhysicsSprite(ITextureRegion region, VertexBufferObjectManager vbo) {
		super(-500, -500, region, vbo);
		physicsHandler = new PhysicsHandler(this);
		moving = false;
		registerUpdateHandler(physicsHandler);
	}

	public PhysicsSprite(ITextureRegion region,
			ISpriteVertexBufferObject vbo) {
		super(-500, -500, region, vbo);
		physicsHandler = new PhysicsHandler(this);
		moving = false;
		registerUpdateHandler(physicsHandler);
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// X velocity = targetVelocityX - scrollSpeed + accelerationX * elapsedTime; with target 0,
		// scroll 200 and acceleration 50, after 2 s this gives -100.
		if (moving) {
			elapsedTime += pSecondsElapsed;
			if (moving) {
				physicsHandler.setVelocityX(targetVelocityX
						- GameScene.scrollSpeed + accelerationX * elapsedTime);
			}
		}
	}

	public void resetMotion() {
		physicsHandler.setVelocity(0);
		physicsHandler.setAngularVelocity(0);
		targetVelocityX = 0;
		targetVelocityY = 0;
		accelerationX = 0;
		accelerationY = 0;
		moving = false;
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			setIgnoreUpdate(false);
			super.setVisible(true);
		} else {
			setIgnoreUpdate(true);
			super.setVisible(false);
			physicsHandler.setVelocity(0);
			physicsHandler.setAngularVelocity(0);
			moving = false;
			targetVelocityX = 0;
			targetVelocityY = 0;
			accelerationX = 0;
			accelerationY = 0;
		}
	}

	/**
	 * Unlike setTargetVelocityY, this restarts elapsedTime while moving, so the acceleration ramp
	 * starts again from the new target.
	 */
	public void setTargetVelocity(float targetVelocityX, float targetVelocityY) {
		this.targetVelocityX = targetVelocityX;
		this.targetVelocityY = targetVelocityY;
		if (moving) {
			physicsHandler.setVelocity(targetVelocityX - GameScene.scrollSpeed,
					targetVelocityY);
			elapsedTime = 0;
		} else {
			physicsHandler.setVelocity(targetVelocityX, targetVelocityY);
		}
	}

	public void setTargetVelocityX(float targetVelocityX) {
		this.targetVelocityX = targetVelocityX;
		if (moving) {
			elapsedTime = 0;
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

	/**
	 * Resets elapsedTime whether or not the sprite is moving.
	 */
	public void setAcceleration(float accelerationX, float accelerationY) {
		this.accelerationX = accelerationX;
		this.accelerationY = accelerationY;
		elapsedTime = 0;
		physicsHandler.setAcceleration(accelerationX, accelerationY);
	}

	public void setAngularVelocity(float angularVelocity) {
		physicsHandler.setAngularVelocity(angularVelocity);
	}

	/**
	 * The pivot centers are computed after super.updateRegion, from the size it leaves.
	 * setTargetVelocity(0, 0) while moving leaves the X velocity at -scrollSpeed, because the
	 * moving flag is kept.
	 */
	@Override
	public void updateRegion(ITextureRegion region) {
		super.updateRegion(region);
		clearEntityModifiers();
		setAlpha(1);
		setRotation(0);
		setScaleCenter(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
		setRotationCenter(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
		setTargetVelocity(0, 0);
		setAcceleration(0, 0);
		setScale(1);
	}

	public float getCenterX() {
		return mX + mWidth * 0.5f;
	}

	public float getCenterY() {
		return mY + mHeight * 0.5f;
	}
}
