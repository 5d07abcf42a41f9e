/*
 * Shared cache that maps texture names to SpriteConfig objects, built from the framework's texture
 * regions with the vertex buffer manager passed to init. getSprite looks the name up and, on a
 * miss, creates and stores a config only when the framework finds a region. A missing name
 * therefore returns null and is looked up again on the next call.
 */
package com.zensarel.game.pandarun.leaderboard;

import java.util.Hashtable;

import com.zensarel.game.pandarun.effect.SpriteConfig;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextureRegionCache {

	private static TextureRegionCache instance;

	private VertexBufferObjectManager vertexManager;
	private Hashtable<String, SpriteConfig> textureCache;

	private TextureRegionCache(VertexBufferObjectManager vertexManager) {
		this.vertexManager = vertexManager;

		textureCache = new Hashtable<String, SpriteConfig>();
		// Preloads the config that getBushSprite returns, so later calls find it already cached.
		getSprite("bush.png");
	}

	public static void init(VertexBufferObjectManager vertexManager) {
		instance = new TextureRegionCache(vertexManager);
	}

	public static TextureRegionCache getInstance() {
		return instance;
	}

	public SpriteConfig getSprite(String textureName) {
		// A null name returns null without touching the cache.
		if (textureName != null) {
			SpriteConfig textureRegion = textureCache.get(textureName);

			if (textureRegion == null) {
				ITextureRegion originRegion = com.zensarel.game.fw.factory.TextureRegionCache
						.findRegion(textureName);
				// Only found regions are cached, so a name that is not found yet can still succeed
				// later.
				if (originRegion != null) {
					textureRegion = SpriteConfig.create(originRegion,
							vertexManager);
					textureCache.put(textureName, textureRegion);
				}
			}

			return textureRegion;
		}

		return null;
	}

	public SpriteConfig getBushSprite() {
		return getSprite("bush.png");
	}
}
