/*
 * Holds one item's position and motion. reset makes it inactive at the origin, activate or launch
 * start it with a delay timer and vertical speed, and update, called each frame, counts that timer
 * down before applying gravity and moving the item, stopping once posY exceeds the camera height.
 */
package com.zensarel.game.pandarun.ground;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.pandarun.scene.GameScene;

public class PooledItem {

	public float posX;
	public float posY;

	private float velX; // x velocity
	private float velY; // y velocity
	private boolean active;
	private float timer; // Delays item motion for a little while.

	protected PooledItem() {
		this(0, 0);
	}
	
	protected PooledItem(float px, float py) {
		setPosition(px, py);
	}
	
	protected void setPosition(float px, float py) {
		posX = px;
		posY = py;
	}

	protected boolean isActive() {
		return this.active;
	}

	protected void update(float elapsed) {
		// Move active items along.
		if (posY > RGame.CAMERA_HEIGHT || !active) {
			return;
		}
		if (timer > 0) {
			timer -= elapsed;
		}
		if (timer <= 0) {
			// Apply gravity.
			velY += 1200 * elapsed;

			posY += velY * elapsed;
			posX += velX * elapsed;
		}
	}

	protected void activate() {
		if (MathUtils.random(0, 2) == 0) {
			AudioManager.playSound(24);
		}
		active = true;
		if (GameScene.scrollSpeed < 250) {
			timer = 0.04f;
		} else {
			// At scroll speed 500 the delay is 10 / 500 = 0.02 s, so faster scrolling waits less;
			// below 250 it stays 0.04 s.
			timer = 10 / GameScene.scrollSpeed;
		}
		velY = MathUtils.random(0, 100);
	}
	
	protected void launch(float seed) {
		active = true;
		timer = seed - 0.04f;
		// Seed 0.1 gives timer 0.06 and speed -240 against gravity before jitter; seeds under 0.04
		// flip the speed and clamp the delay to zero.
		velY = -4000 * timer;
		timer += MathUtils.random(-0.02f, 0.02f);
		velY += MathUtils.random(-20, 20);
		if (timer < 0) {
			timer = 0;
		}
	}

	protected PooledItem reset() {
		setPosition(0, 0);
		active = false;
		velY = 0;
		return this;
	}
}
