// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {
	private static String sAssetBasePath = "font/";

	private FontFactory() {
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	// A font face from a font file asset, measured with Android's Paint at the given pixel size.
	public static IFont createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		// The texture, font manager and colour are ignored and no glyphs are drawn, where
		// AndEngine's Font renders its glyphs into the given texture.
		final Paint paint = new Paint();
		paint.setTypeface(Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath));
		paint.setTextSize(pSize);
		paint.setAntiAlias(pAntiAlias);
		return new PaintFont(paint);
	}

	private static class PaintFont implements IFont {
		private final Paint mPaint;
		private final float mLineHeight;

		PaintFont(final Paint pPaint) {
			this.mPaint = pPaint;
			final Paint.FontMetrics metrics = pPaint.getFontMetrics();
			this.mLineHeight = metrics.descent - metrics.ascent;
		}

		@Override
		public void load() {
		}

		@Override
		public Letter getLetter(final char pCharacter) {
			final int advance = (int) Math.ceil(this.mPaint.measureText(String.valueOf(pCharacter)));
			return new Letter(pCharacter, 0, 0, advance, (int) Math.ceil(this.mLineHeight), 0, 0, advance);
		}

		@Override
		public float getLineHeight() {
			return this.mLineHeight;
		}
	}
}
