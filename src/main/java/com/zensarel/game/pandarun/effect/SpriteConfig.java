package com.zensarel.game.pandarun.effect;

import com.zensarel.game.fw.widget.SpriteVertexBuffer;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One textured quad per region, filled once and shared by every sprite that shows that region.
 */
public class SpriteConfig extends SpriteVertexBuffer {
	private final ITextureRegion region;

	private SpriteConfig(ITextureRegion region, VertexBufferObjectManager vbom) {
		// Four vertices of five floats each, ordered as a triangle strip.
		super(vbom, 20);
		this.region = region;
		float w = region.getWidth();
		float h = region.getHeight();
		// Corner x values, then y values, in strip order: (0,0), (0,h), (w,0), (w,h). A 64 by 32
		// region gives (0,0), (0,32), (64,0), (64,32).
		updateBuffer(new float[] { 0, 0, w, w }, new float[] { 0, h, 0, h }, region);
	}

	/**
	 * Each call allocates and fills a new buffer.
	 */
	public static SpriteConfig create(ITextureRegion region, VertexBufferObjectManager vbom) {
		return new SpriteConfig(region, vbom);
	}

	public ITextureRegion getTextureRegion() {
		return region;
	}
}
