package com.zensarel.game.pandarun.effect;

/**
 * Pooled sprite handed out by SpritePool through PlayerPool.
 */
public class EffectEntity extends BaseSprite {
	private EffectEntity(SpriteConfig config) {
		super(config);
	}

	/**
	 * Each call builds a new sprite on the given shared quad.
	 */
	public static EffectEntity create(SpriteConfig config) {
		return new EffectEntity(config);
	}
}
