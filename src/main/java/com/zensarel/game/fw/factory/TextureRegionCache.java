/*
 * Loads texture regions from assets, bitmaps and texture packs and keeps them in three shared
 * maps: single regions and tiled regions keyed by path or name, and texture-pack libraries keyed
 * by name. Single-region lookups fall back from the region map to a search of every registered
 * library, while tiled lookups check only the tiled map. Each file loader builds an atlas sized to
 * the image, loads it, and caches the region only when asked. init must run before any static
 * method, because all of them read the static instance.
 */
package com.zensarel.game.fw.factory;

import android.graphics.Bitmap;

import com.badlogic.gdx.utils.Array;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

public class TextureRegionCache {
	public HashMap<String, TiledTextureRegion> tiledRegions;
	public HashMap<String, ITextureRegion> regions;
	/**
	 * Hashtable gives no defined key order, so every method that scans libraries sees them in an
	 * unspecified order.
	 */
	public Hashtable<String, TexturePackTextureRegionLibrary> libraries;
	
	private static TextureRegionCache instance;
	
	private static ITextureRegion cacheRegion(String path, ITextureRegion region) {
		// The first region stored under a path wins: a later call with the same path keeps the old
		// entry but still returns the region passed in.
		if (!instance.regions.containsKey(path)) instance.regions.put(path, region);
		return region;
	}
	
	public static TiledTextureRegion cacheTiledRegion(String path, TiledTextureRegion region) {
		// Same first-wins rule as cacheRegion, applied to the tiled map.
		if (!instance.tiledRegions.containsKey(path)) instance.tiledRegions.put(path, region);
		return region;
	}
	
	public static ITextureRegion getOrLoadRegion(BaseGameActivity activity, String path, boolean cache) {
		// Searches the region map and then every library, so a name found in a registered texture
		// pack is returned without loading a file.
		ITextureRegion region = findRegion(path);
		if (region == null) {
			// The asset path is prefixed with the factory's asset base path, so callers pass paths
			// relative to it.
			IBitmapTextureAtlasSource textureSource = AssetBitmapTextureAtlasSource.create(activity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + path);
			// The atlas is exactly the image size and the region sits at 0,0, so the region covers
			// the whole atlas.
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), textureSource.getTextureWidth(), textureSource.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, textureSource, 0, 0);
			atlas.load();
			// With cache false nothing records the result, so each call for the same path builds
			// and loads a new atlas.
			if (cache) region = cacheRegion(path, region);
		}
		return region;
	}
	
	/**
	 * The name is the cache key, and BitmapAtlasSource copies the bitmap's pixels at once, so
	 * later texture loads read that copy rather than the bitmap.
	 */
	public static ITextureRegion getOrLoadBitmapRegion(BaseGameActivity activity, Bitmap bitmap, String name, boolean cache) {
		ITextureRegion region = findRegion(name);
		if (region == null) {
			BitmapAtlasSource textureSource = new BitmapAtlasSource(bitmap);
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), textureSource.getTextureWidth(), textureSource.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, textureSource, 0, 0);
			atlas.load();
			if (cache) region = cacheRegion(name, region);
		}
		return region;
	}
	
	/**
	 * rows and columns are passed to createTiledFromAsset as columns, rows. A 128x256 sheet with 4
	 * rows and 2 columns gives 64x64 tiles.
	 */
	public static TiledTextureRegion getOrLoadTiledRegion(BaseGameActivity activity, String path, int rows, int columns, boolean cache) {
		// Only the tiled map is checked, so a name held in a library or the single-region map does
		// not count as found here.
		TiledTextureRegion region = getTiledRegion(path);
		if (region == null) {
			// This source is read only to size the atlas; createTiledFromAsset then opens the
			// asset again by path.
			IBitmapTextureAtlasSource textureSource = AssetBitmapTextureAtlasSource.create(activity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + path);
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), textureSource.getTextureWidth(), textureSource.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			atlas.load();
			region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity, path, 0, 0, columns, rows);
			if (cache) region = cacheTiledRegion(path, region);
		}
		return region;
	}
	
	/**
	 * Same as getOrLoadTiledRegion, but the atlas uses caller-chosen texture options.
	 */
	public static TiledTextureRegion getOrLoadTiledRegionWithOptions(BaseGameActivity activity, String path, int rows, int columns, boolean cache, TextureOptions options) {
		// A cached region is returned as is, even if it was built with other options.
		TiledTextureRegion region = getTiledRegion(path);
		if (region == null) {
			IBitmapTextureAtlasSource textureSource = AssetBitmapTextureAtlasSource.create(activity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + path);
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), textureSource.getTextureWidth(), textureSource.getTextureHeight(), options);
			atlas.load();
			region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity, path, 0, 0, columns, rows);
			if (cache) region = cacheTiledRegion(path, region);
		}
		return region;
	}
	
	/**
	 * Same as getOrLoadTiledRegion, but the atlas uses the given bitmap pixel format.
	 */
	public static TiledTextureRegion getOrLoadTiledRegionWithFormat(BaseGameActivity activity, String path, int rows, int columns, boolean cache, BitmapTextureFormat format) {
		TiledTextureRegion region = getTiledRegion(path);
		if (region == null) {
			IBitmapTextureAtlasSource textureSource = AssetBitmapTextureAtlasSource.create(activity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + path);
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), textureSource.getTextureWidth(), textureSource.getTextureHeight(), format);
			atlas.load();
			region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity, path, 0, 0, columns, rows);
			if (cache) region = cacheTiledRegion(path, region);
		}
		return region;
	}
	
	/**
	 * Same as getOrLoadTiledRegion, with both a pixel format and texture options for the atlas.
	 */
	public static TiledTextureRegion getOrLoadTiledRegionWithFormatOptions(BaseGameActivity activity, String path, int rows, int columns, boolean cache, BitmapTextureFormat format, TextureOptions options) {
		TiledTextureRegion region = getTiledRegion(path);
		if (region == null) {
			IBitmapTextureAtlasSource textureSource = AssetBitmapTextureAtlasSource.create(activity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + path);
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), textureSource.getTextureWidth(), textureSource.getTextureHeight(), format, options);
			atlas.load();
			region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity, path, 0, 0, columns, rows);
			if (cache) region = cacheTiledRegion(path, region);
		}
		return region;
	}
	
	/**
	 * Builds an animation from pack frames named name1.png through nameN.png. With name "walk" and
	 * length 3, it looks up walk1.png, walk2.png and walk3.png in the library. The result is
	 * cached under name, so library and length are not used on later calls.
	 */
	public static TiledTextureRegion getTiledRegionFromPack(String library, String name, int length) {
		if (instance.tiledRegions.containsKey(name) == false) {
			TexturePackTextureRegionLibrary poolLibrary = getLibrary(library);
			ITextureRegion[] regions = new ITextureRegion[length];
			for (int i = 0; i < regions.length; i++) {
				// A frame missing from the library leaves null in that slot.
				regions[i] = poolLibrary.get(name + (i+1) + ".png");
			}
			return createTiledRegion(name, regions);
		}
		else {
			return instance.tiledRegions.get(name);
		}
	}
	
	private static TiledTextureRegion createTiledRegion(String name, ITextureRegion[] regions) {
		// The tiled region takes its texture from the first frame, so length must be at least 1
		// and regions[0] must be non-null.
		cacheTiledRegion(name, new TiledTextureRegion(regions[0].getTexture(), regions));
		// Reads back from the map, so if name was already cached the existing entry is returned,
		// not the new one.
		return instance.tiledRegions.get(name);
	}
	
	/**
	 * Loads a pack whose descriptor asset is path + pack, with path as the base for its images,
	 * then loads its texture. Returns null on a parse error. The library is not registered here;
	 * findRegion sees it only after putLibrary.
	 */
	public static TexturePackTextureRegionLibrary loadTexturePack(BaseGameActivity activity, String path, String pack) {
		TexturePackTextureRegionLibrary library = null;
		try {
			TexturePack packg = new TexturePackLoader(activity.getAssets(), activity.getTextureManager()).loadFromAsset(path + pack, path);
			packg.loadTexture();
			library = packg.getTexturePackTextureRegionLibrary();
		}
		catch (TexturePackParseException e) {
			e.printStackTrace();
		}
		return library;
	}
	
	public static void putLibrary(String name, TexturePackTextureRegionLibrary library) {
		// Hashtable rejects null keys and values, so a null returned by loadTexturePack cannot be
		// stored.
		instance.libraries.put(name, library);
	}
	
	public static TexturePackTextureRegionLibrary getLibrary(String name) {
		return instance.libraries.get(name);
	}
	
	public static TexturePackTextureRegionLibrary getFirstLibrary() {
		// The library that comes first is not defined by Hashtable order, and with no libraries
		// registered nextElement throws NoSuchElementException.
		return instance.libraries.get(instance.libraries.keys().nextElement());
	}
	
	public static Array<TexturePackTextureRegionLibrary> getAllLibraries() {
		Array<TexturePackTextureRegionLibrary> common = new Array<TexturePackTextureRegionLibrary>();
		Enumeration<String> keys = instance.libraries.keys();
		while (keys.hasMoreElements()) {
			common.add(instance.libraries.get(keys.nextElement()));
		}
		return common;
	}
	
	/**
	 * Regions in the map win over pack regions. Among libraries the first match in enumeration
	 * order is returned, so a name present in two packs may resolve to either.
	 */
	public static ITextureRegion findRegion(String name) {
		ITextureRegion region = instance.regions.get(name);
		Enumeration<String> keys;
		if (region == null) {
			keys = instance.libraries.keys();
			while (keys.hasMoreElements()) {
				region = instance.libraries.get(keys.nextElement()).get(name);
				if (region != null) return region;
			}
		}
		else {
			return region;
		}
		
		return null;
	}
	
	public static TiledTextureRegion getTiledRegion(String name) {
		return instance.tiledRegions.get(name);
	}
	
	/**
	 * Returns the first library holding name, or null if none does; if several match, the
	 * unspecified order decides which one.
	 */
	public static TexturePackTextureRegionLibrary findLibraryContaining(String name) {
		TexturePackTextureRegionLibrary library = null;
		Enumeration<String> keys = instance.libraries.keys();
		while (keys.hasMoreElements()) {
			library = instance.libraries.get(keys.nextElement());
			if (library.get(name) != null) return library;
		}
		return null;
	}
	
	/**
	 * Replaces any earlier instance, which drops every cached region and library from these maps;
	 * textures already loaded are not unloaded here.
	 */
	public static TextureRegionCache init() {
		instance = new TextureRegionCache();
		return instance;
	}
	
	private TextureRegionCache() {
		regions = new HashMap<String, ITextureRegion>();
		tiledRegions = new HashMap<String, TiledTextureRegion>();
		libraries = new Hashtable<String, TexturePackTextureRegionLibrary>();
	}
	
	/**
	 * Texture source backed by a pixel copy of an Android Bitmap.
	 */
	static class BitmapAtlasSource extends BaseTextureAtlasSource implements
			IBitmapTextureAtlasSource {

		private final int[] pixels;
		
		public BitmapAtlasSource(Bitmap bitmap) {
			super(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// Pixels are stored row by row: pixel (x, y) sits at index width*y + x, so in a 4-wide
			// image (1, 2) is index 9.
			pixels = new int[mTextureWidth * mTextureHeight];
			for (int y = 0; y < mTextureHeight; y++) {
				for (int x = 0; x < mTextureWidth; x++) {
					pixels[(mTextureWidth * y) + x] = bitmap.getPixel(x, y);
				}
			}
		}

		@Override
		public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
			// Builds an ARGB_8888 bitmap whatever config is requested, which matches the packed
			// int colors read by getPixel.
			return Bitmap.createBitmap(pixels, mTextureWidth, mTextureHeight, Bitmap.Config.ARGB_8888);
		}

		@Override
		public IBitmapTextureAtlasSource deepCopy() {
			// The copy is built from a new bitmap of the stored pixels, so it fills its own pixel
			// array.
			return new BitmapAtlasSource(Bitmap.createBitmap(pixels, mTextureWidth, mTextureHeight, Bitmap.Config.ARGB_8888));
		}
		
	}
}
