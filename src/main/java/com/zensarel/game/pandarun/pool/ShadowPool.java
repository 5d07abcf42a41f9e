/*
 * libGDX pool that makes a new TexturedPlatform whenever obtain finds no freed one.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.platform.variant.TexturedPlatform;

class ShadowPool extends Pool<TexturedPlatform> {
	@Override
	protected TexturedPlatform newObject() {
		return create();
	}

	protected TexturedPlatform create() {
		return new TexturedPlatform();
	}
}
