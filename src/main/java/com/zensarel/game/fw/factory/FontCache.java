/*
 * Loads fonts from assets once and reuses them, keyed in one shared map. getBitmapFont loads a
 * prebuilt bitmap font file. getOrCreateFont renders a font asset into a new texture atlas of a
 * given size, and getFontSized fixes that atlas at 512 by 512. init must run before any lookup,
 * because every static method goes through the instance for the activity and the map.
 */
package com.zensarel.game.fw.factory;

import java.util.HashMap;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.activity.BaseGameActivity;

public class FontCache {
	public HashMap<String, IFont> fonts;
	private static FontCache instance;
	private BaseGameActivity activity;
	
	public static FontCache init(BaseGameActivity anActivity) {
		instance = new FontCache(anActivity);
		return instance;
	}
	
	private FontCache(BaseGameActivity anActivity) {
		activity = anActivity;
		fonts = new HashMap<String, IFont>();
	}
	
	public static FontCache getInstance() {
		return instance;
	}
	
	public static IFont getFontSized(String font, String ext, int currentSize, int color){
		return getOrCreateFont(font, ext, currentSize, color, 512, 512);
	}
	
	public static IFont getBitmapFont(String fontPath) {
		IFont font;
		// Bitmap fonts share the map with created fonts, keyed by path, so a path equal to a
		// created font's name returns that font.
		if (instance.fonts.containsKey(fontPath)) {
			font = instance.fonts.get(fontPath);
		}
		else {
			BitmapFont bitmapFont =  new BitmapFont(instance.activity.getTextureManager(), instance.activity.getAssets(), FontFactory.getAssetBasePath() + fontPath, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			font = bitmapFont;
			bitmapFont.load();
			instance.fonts.put(fontPath, font);
		}
		
		return font;
	}
	
	public static IFont getOrCreateFont(String font, String ext, int size, int color, int size0, int size1) {
		IFont aFont;
		// The key is the font name alone, so a later request for the same name with another size
		// or color returns the font created first.
		if (instance.fonts.containsKey(font)) {
			aFont = instance.fonts.get(font);
		}
		else {
			// Each new font gets its own atlas, size0 wide and size1 high.
			final BitmapTextureAtlas kiddoTexture = new BitmapTextureAtlas(instance.activity.getTextureManager(), size0, size1, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			aFont = FontFactory.createFromAsset(instance.activity.getFontManager(), kiddoTexture, instance.activity.getAssets(), font + ext, size, true, color);
			aFont.load();
			instance.fonts.put(font, aFont);
		}
		return aFont;
	}
}
