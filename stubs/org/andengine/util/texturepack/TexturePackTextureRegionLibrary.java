// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.util.texturepack;

import java.util.HashMap;
import java.util.Map;

import org.andengine.opengl.texture.region.ITextureRegion;

// The regions of one texture pack, by source file name and by numeric id; unknown keys give null.
public class TexturePackTextureRegionLibrary {
	private final Map<String, ITextureRegion> mSourceMapping = new HashMap<String, ITextureRegion>();
	private final Map<Integer, ITextureRegion> mIDMapping = new HashMap<Integer, ITextureRegion>();

	TexturePackTextureRegionLibrary() {
	}

	void put(final int pID, final String pSource, final ITextureRegion pTextureRegion) {
		this.mIDMapping.put(pID, pTextureRegion);
		this.mSourceMapping.put(pSource, pTextureRegion);
	}

	public ITextureRegion get(final int pID) {
		return this.mIDMapping.get(pID);
	}

	public ITextureRegion get(final String pSource) {
		return this.mSourceMapping.get(pSource);
	}
}
