// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.util.exception.AndEngineRuntimeException;

// A font read from a text .fnt descriptor: "common lineHeight=..", "page id=.. file=..", one "char id=.. x=.. y=..
// width=.. height=.. xoffset=.. yoffset=.. xadvance=.." line per glyph. Page images sit beside the .fnt file.
public class BitmapFont implements IFont {
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final Map<Character, Letter> mLetters = new HashMap<Character, Letter>();
	private final List<ITexture> mPages = new ArrayList<ITexture>();
	private float mLineHeight = -1;

	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final TextureOptions pTextureOptions) {
		final String folder = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				final int space = line.indexOf(' ');
				final String tag = space < 0 ? line : line.substring(0, space);
				final Map<String, String> values = new HashMap<String, String>();
				final Matcher matcher = ATTRIBUTE.matcher(line);
				while (matcher.find()) {
					final String value = matcher.group(2);
					values.put(matcher.group(1), value.startsWith("\"") ? value.substring(1, value.length() - 1) : value);
				}
				// Only common, page and char lines are read, so kerning lines are skipped, where
				// AndEngine also reads the kernings.
				if ("common".equals(tag)) {
					this.mLineHeight = fntInt(values, "lineHeight", pAssetPath);
				} else if ("page".equals(tag)) {
					final AssetBitmapTextureAtlasSource page = AssetBitmapTextureAtlasSource.create(pAssetManager, folder + values.get("file"));
					// Each page is a size-only atlas with no image added, so load() uploads
					// nothing, where AndEngine's pages carry the page image.
					this.mPages.add(new BitmapTextureAtlas(pTextureManager, page.getTextureWidth(), page.getTextureHeight(), pTextureOptions));
				} else if ("char".equals(tag)) {
					final char character = (char) fntInt(values, "id", pAssetPath);
					this.mLetters.put(character, new Letter(character, fntInt(values, "x", pAssetPath), fntInt(values, "y", pAssetPath), fntInt(values, "width", pAssetPath), fntInt(values, "height", pAssetPath), fntInt(values, "xoffset", pAssetPath), fntInt(values, "yoffset", pAssetPath), fntInt(values, "xadvance", pAssetPath)));
				}
			}
		} catch (final IOException e) {
			throw new AndEngineRuntimeException("Could not read font " + pAssetPath + " (" + e + ")");
		}
		if (this.mLineHeight < 0 || this.mPages.isEmpty()) {
			throw new AndEngineRuntimeException("Font " + pAssetPath + " lacks its common or page line");
		}
	}

	private static int fntInt(final Map<String, String> pValues, final String pKey, final String pAssetPath) {
		final String value = pValues.get(pKey);
		try {
			return Integer.parseInt(value);
		} catch (final NumberFormatException e) {
			throw new AndEngineRuntimeException("Font " + pAssetPath + ": bad or missing " + pKey + "=" + value);
		}
	}

	@Override
	public void load() {
		for (final ITexture page : this.mPages) {
			page.load();
		}
	}

	@Override
	public Letter getLetter(final char pCharacter) {
		return this.mLetters.get(pCharacter);
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}
}
