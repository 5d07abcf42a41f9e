// Stand-in for the 2D engine's colour type, written from the project's call sites.
package org.andengine.util.color;

public class Color {
	public static final float WHITE_ABGR_PACKED_FLOAT = Float.intBitsToFloat(0xFEFFFFFF);

	private float mRed;
	private float mGreen;
	private float mBlue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this.set(pRed, pGreen, pBlue);
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public void set(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getABGRPackedFloat() {
		// Alpha is always 255, because unlike the library's Color this stub keeps no alpha.
		final int bits = (0xFF << 24) | ((int) (this.mBlue * 255) << 16) | ((int) (this.mGreen * 255) << 8) | (int) (this.mRed * 255);
		return Float.intBitsToFloat(bits & 0xFEFFFFFF);
	}
}
