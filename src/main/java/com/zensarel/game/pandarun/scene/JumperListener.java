/*
 * A libGDX Pool of BouncePlatform objects, typed as TexturedPlatform. obtain creates one only when
 * no freed pad is waiting.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.platform.variant.BouncePlatform;
import com.zensarel.game.pandarun.platform.variant.TexturedPlatform;

/**
 * Creates the jump pads.
 */
class JumperListener extends Pool<TexturedPlatform> {
	final GameScene owner;

	JumperListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected TexturedPlatform newObject() {
		return new BouncePlatform();
	}
}
