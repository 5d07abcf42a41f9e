package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.platform.variant.SpringPlatform;
import com.zensarel.game.pandarun.platform.variant.TexturedPlatform;

/**
 * Creates the spikes that drop in from above; MapSpawner casts them to SpringPlatform.
 */
class SpikeListener extends Pool<TexturedPlatform> {
	final GameScene owner;

	SpikeListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected TexturedPlatform newObject() {
		// Typed as TexturedPlatform but filled only with SpringPlatform, so a cast to
		// SpringPlatform holds for everything it makes.
		return new SpringPlatform();
	}
}
