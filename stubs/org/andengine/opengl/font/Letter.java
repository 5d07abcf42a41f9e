// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.font;

// One glyph's metrics in pixels.
public class Letter {
	public final char mCharacter;
	public final int mTextureX;
	public final int mTextureY;
	public final int mWidth;
	public final int mHeight;
	public final int mOffsetX;
	public final int mOffsetY;
	public final int mAdvance;

	public Letter(final char pCharacter, final int pTextureX, final int pTextureY, final int pWidth, final int pHeight, final int pOffsetX, final int pOffsetY, final int pAdvance) {
		this.mCharacter = pCharacter;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mOffsetX = pOffsetX;
		this.mOffsetY = pOffsetY;
		this.mAdvance = pAdvance;
	}
}
