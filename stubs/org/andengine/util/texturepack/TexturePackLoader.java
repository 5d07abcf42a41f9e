// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.util.texturepack;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Reads a pack descriptor: a root <texture file="x.png"> (image under the asset base path, its size read from
// the PNG) holding <textureregion id="0" src="name.png" x=".." y=".." width=".." height=".."/> elements.
// An HD pack's root carries scale="2": its regions are given in texture pixels and keep their size on screen.
public class TexturePackLoader {
	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
	}

	public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) throws TexturePackParseException {
		try (InputStream in = this.mAssetManager.open(pAssetPath)) {
			final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			if (!"texture".equals(root.getTagName()) || root.getAttribute("file").isEmpty()) {
				throw new IllegalArgumentException("root must be <texture file=\"...\">");
			}
			final AssetBitmapTextureAtlasSource image = AssetBitmapTextureAtlasSource.create(this.mAssetManager, pAssetBasePath + root.getAttribute("file"));
			// Texture options are fixed here, whereas the engine's parser reads filtering,
			// wrapping and premultiplied alpha from the root's attributes.
			final BitmapTextureAtlas texture = new BitmapTextureAtlas(this.mTextureManager, image.getTextureWidth(), image.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final float scale = root.hasAttribute("scale") ? Float.parseFloat(root.getAttribute("scale")) : 1;
			final NodeList regions = root.getElementsByTagName("textureregion");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				library.put(Integer.parseInt(region.getAttribute("id")), region.getAttribute("src"), new TextureRegion(texture, Integer.parseInt(region.getAttribute("x")) / scale, Integer.parseInt(region.getAttribute("y")) / scale, Integer.parseInt(region.getAttribute("width")) / scale, Integer.parseInt(region.getAttribute("height")) / scale, scale));
			}
			return new TexturePack(texture, library);
		} catch (final Exception e) {
			throw new TexturePackParseException("Could not load texture pack " + pAssetPath + ": " + e, e);
		}
	}
}
