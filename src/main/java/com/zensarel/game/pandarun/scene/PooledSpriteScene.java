/*
 * Modal scene with a white background, built by passing 1000 to the base constructor. It declares
 * a pool field and two inner types: PooledSprite, a TextureRegionSprite placed at the origin, and
 * SpriteHolder, an entity that keeps a single sprite child and swaps that sprite's texture by
 * name.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.scene.ModalScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PooledSpriteScene extends ModalScene {
	private Pool<PooledSprite> spritePool;

	private void releaseAll() {

	}

	public PooledSpriteScene() {
		super(1000);
		setBackground(new Background(1f, 1f, 1f));
	}

	class PooledSprite extends TextureRegionSprite {

		public PooledSprite(ITextureRegion region) {
			super(0, 0, region, RGame.vbo);
		}
	}

	class SpriteHolder extends Entity {
		private IEntity parent;
		private Pool<PooledSprite> spritePool;
		private TextureRegionSprite sprite;

		public SpriteHolder(IEntity parent, Pool<PooledSprite> spritePool) {
			this.parent = parent;
			this.spritePool = spritePool;
		}

		/**
		 * The first call creates the sprite and attaches it. Later calls reuse the same sprite and
		 * change only its texture region, so repeated calls leave the holder with one child.
		 */
		public void setTexture(String name) {
			if (sprite == null) {
				sprite = EntityFactory.createImageSprite(name);
				attachChild(sprite);
			} else {
				sprite.updateRegion(TextureRegionCache.findRegion(name));
			}
		}
	}
}
