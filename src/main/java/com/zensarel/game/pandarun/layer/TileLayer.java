package com.zensarel.game.pandarun.layer;

import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.effect.SpritePool;
import com.zensarel.game.pandarun.effect.TextureNameMapper;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;

import org.andengine.entity.IEntity;

/**
 * A single background layer for a tile. Holds only a light TextureNameMapper
 * for its tiles, backed by a SpritePool shared by all TileLayers.
 */
public class TileLayer extends IndexedSlot {
	// Shared across all TileLayers
	protected static SpritePool sharedTiles;

	// The main Component for background sprites
	private TextureNameMapper tiles;

	/**
	 * The pool is static and shared by every TileLayer; the bush sprite of the first construction
	 * is used for all later instances.
	 */
	public TileLayer() {
		// create the shared cache only once
		if (sharedTiles == null) {
			sharedTiles = new SpritePool(null, TextureRegionCache.getInstance().getBushSprite());
		}
		tiles = new TextureNameMapper(sharedTiles);
	}

	public TextureNameMapper getTiles() {
		return tiles;
	}

	/**
	 * Left empty and final: tiles come from the shared pool through the mapper, not from object
	 * data.
	 */
	@Override
	public final void attachTile(ObjectData de) {
	}

	@Override
	public void attachEntity(IEntity entity) {
		if (tiles != null && !tiles.hasParent()) {
			entity.attachChild(tiles);
		}
	}
}
