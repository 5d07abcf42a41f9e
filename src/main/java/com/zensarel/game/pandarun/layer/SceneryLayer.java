package com.zensarel.game.pandarun.layer;

import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.effect.BaseSprite;
import com.zensarel.game.pandarun.effect.SpriteConfig;
import com.zensarel.game.pandarun.effect.TileRow;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;
import com.zensarel.game.pandarun.pool.FragmentPool;

import org.andengine.entity.IEntity;

/**
 * A layer for repeated background elements. Uses a single {@link TileRow} for
 * the middle segment plus optional end caps.
 */
public class SceneryLayer extends IndexedSlot {
	// The main Component for background sprites
	private TileRow strip;
	// Large end cap on the left side (optional)
	private BaseSprite leftEdge;
	// Large end cap on the right side (optional)
	private BaseSprite rightEdge;

	public TileRow getStrip() {
		return strip;
	}

	/**
	 * Builds the strip and the end caps from the given object data, obtaining
	 * sprites from the pool and releasing caps that are no longer needed.
	 */
	@Override
	public void attachTile(ObjectData de) {
		// Caps come from the shared pool and must go back to it when dropped, or the pool loses
		// sprites.
		FragmentPool pool = FragmentPool.getInstance();
		SpriteConfig leftSprite = null;
		SpriteConfig rightSprite = null;
		// End caps exist only when the data has alpha; otherwise both stay null and any old caps
		// are released below.
		if (de.hasAlpha()) {
			leftSprite = TextureRegionCache.getInstance().getSprite(de.getAlphaImage());
			rightSprite = TextureRegionCache.getInstance().getSprite(de.getOverlayImage());
		}
		if (strip == null) {
			strip = new TileRow();
		}
		// Old tiles go back to the pool first, so calling this again does not stack tiles from the
		// previous data.
		strip.clearTiles(pool);

		for (int i = 0; i < de.getFrameCount(); i++) {
			strip.addTileSprite(TextureRegionCache.getInstance().getSprite(de.getFrameImages()[i]));
		}
		if (leftSprite != null) {
			if (leftEdge == null) {
				// An existing cap is reused and reconfigured rather than fetched again, so each
				// layer holds at most one sprite per side.
				leftEdge = pool.obtain();
			}
			leftEdge.configure(leftSprite);
			leftEdge.setBlendingEnabled(false);
		} else {
			if (leftEdge != null) {
				pool.release(leftEdge);
			}
			leftEdge = null;
		}

		if (rightSprite != null) {
			if (rightEdge == null) {
				rightEdge = pool.obtain();
			}
			rightEdge.configure(rightSprite);
			rightEdge.setBlendingEnabled(false);
		} else {
			if (rightEdge != null) {
				pool.release(rightEdge);
			}
			rightEdge = null;
		}
	}

	@Override
	public void attachEntity(IEntity entity) {
		// Parent checks make this safe to call again after attachTile without attaching the same
		// child twice.
		if (leftEdge != null && !leftEdge.hasParent()) {
			entity.attachChild(leftEdge);
		}
		if (rightEdge != null && !rightEdge.hasParent()) {
			entity.attachChild(rightEdge);
		}
		if (strip != null && !strip.hasParent()) {
			entity.attachChild(strip);
		}
	}

	public void setLeftVisible(boolean visible) {
		if (leftEdge != null)
			if (visible) {
				leftEdge.setVisible(true);
			} else {
				leftEdge.setVisible(false);
			}
	}

	public void setRightVisible(boolean visible) {
		if (rightEdge != null)
			if (visible) {
				rightEdge.setVisible(true);
			} else {
				rightEdge.setVisible(false);
			}
	}

	/**
	 * Refreshes the strip tiles to cover the given mRow and places the caps
	 * around the strip.
	 */
	public void scrollTo(AbstractEntity mRow, boolean aIsOver, int ndx) {
		// The count is truncated, so a row 250 wide with 100-wide tiles asks for 2 tiles, not 3.
		// strip must already be set by attachTile, because it is used here before the null check
		// below.
		int mNeeded = (int) (mRow.getWidth() / strip.getTileWidth());

		strip.refreshTiles(mNeeded, aIsOver, ndx);

		if (strip != null) {
			// strip starts at the layer origin
			strip.setPosition(0, 0);
			// left edge just before
			if (leftEdge != null) {
				leftEdge.setPosition(strip.getX() - leftEdge.getWidth(), strip.getY());
			}
			// right edge just after strip ends
			if (rightEdge != null) {
				// The right cap sits after the strip's real tile count, which may differ from
				// mNeeded once refreshTiles has run.
				rightEdge.setPosition(strip.getX() + strip.getTileWidth() * strip.getTileCount(), strip.getY());
			}
		}
	}
}
