package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.platform.variant.SwingPlatform;
import com.zensarel.game.pandarun.platform.variant.TexturedPlatform;

/**
 * Creates the rolling obstacles, which spin as they roll; GameScene casts them to SwingPlatform.
 */
class RollingListener extends Pool<TexturedPlatform> {
	final GameScene owner;

	RollingListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected TexturedPlatform newObject() {
		// Typed as TexturedPlatform but filled only with SwingPlatform, so a cast to SwingPlatform
		// holds for everything it makes.
		return new SwingPlatform();
	}
}
