// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

// A strip of frames on one texture; its own size and position are those of the first frame.
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions;
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	/**
	 * AndEngine answers for the current tile; this stub always answers for the first.
	 */
	@Override
	public float getTextureX() {
		return this.mTextureRegions[0].getTextureX();
	}

	@Override
	public float getTextureY() {
		return this.mTextureRegions[0].getTextureY();
	}

	@Override
	public float getWidth() {
		return this.mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureRegions[0].getHeight();
	}

	@Override
	public float getScale() {
		return this.mTextureRegions[0].getScale();
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}
}
