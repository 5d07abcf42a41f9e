package com.zensarel.game.pandarun.effect;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * BaseSprite whose quad is swapped at run time by the entities built on it.
 */
public class GameSprite extends BaseSprite {
	public GameSprite(SpriteConfig config) {
		super(config);
	}

	/**
	 * Region of the quad set now; it changes after configure.
	 */
	public ITextureRegion getTextureRegion() {
		return config.getTextureRegion();
	}
}
