// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.util.exception.AndEngineRuntimeException;

// An image asset whose size is read from its PNG header (IHDR); pixels are decoded only on demand.
public class AssetBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final AssetManager mAssetManager;
	private final String mAssetPath;

	private AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath, final int pWidth, final int pHeight) {
		super(0, 0, pWidth, pHeight);
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		try (DataInputStream in = new DataInputStream(pAssetManager.open(pAssetPath))) {
			final byte[] head = new byte[16];
			in.readFully(head);
			// Only PNG is accepted here, where AndEngine reads the bounds of any image that
			// BitmapFactory can decode, such as JPEG.
			if ((head[0] & 0xFF) != 0x89 || head[1] != 'P' || head[2] != 'N' || head[3] != 'G' || head[12] != 'I' || head[13] != 'H' || head[14] != 'D' || head[15] != 'R') {
				throw new AndEngineRuntimeException("Not a PNG image: " + pAssetPath);
			}
			final int width = in.readInt();
			final int height = in.readInt();
			return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, width, height);
		} catch (final IOException e) {
			throw new AndEngineRuntimeException("Could not read image asset: " + pAssetPath + " (" + e + ")");
		}
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		try (InputStream in = this.mAssetManager.open(this.mAssetPath)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			return null;
		}
	}

	@Override
	public AssetBitmapTextureAtlasSource deepCopy() {
		return new AssetBitmapTextureAtlasSource(this.mAssetManager, this.mAssetPath, this.mTextureWidth, this.mTextureHeight);
	}
}
