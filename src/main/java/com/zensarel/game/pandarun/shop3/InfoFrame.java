/*
 * Base shop row sprite with a title, a subtitle and an icon frame, all positioned from the icon at
 * construction time; bindItem and setIconTexture change only the icon's texture.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.shop.ShopItemData;

import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class InfoFrame extends TextureRegionSprite {

	protected Text title;
	protected Text subtitle;
	protected TextureRegionSprite iconFrame;

	protected InfoFrame(ITextureRegion pITextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pITextureRegion, pVertexBufferObjectManager);

		title = EntityFactory.createTextAttached("", 30,
				FontCache.getBitmapFont("font40.fnt"), this, 0);
		subtitle = EntityFactory.createTextAttached("", 50,
				FontCache.getBitmapFont("font32.fnt"), this, 0x560202);
		iconFrame = EntityFactory.createImageSpriteAttached("i_big_frame", this);

		// centerIn positions the icon against the frame's height, and the x it sets is then
		// replaced by a fixed 15 px left margin.
		EntityFactory.centerIn(iconFrame, iconFrame.getWidth(), getHeight());
		iconFrame.setX(15f);
		title.setPosition(iconFrame.getX() + iconFrame.getWidth() + 8,
				iconFrame.getY() + 2);
		// Places the subtitle's bottom 3 px above the icon's bottom, using the height of the text
		// while it is still empty.
		subtitle.setPosition(title.getX(), iconFrame.getY()
				+ iconFrame.getHeight() - subtitle.getHeight() - 3);
	}

	protected void bindItem(ShopItemData item) {
		// A null link leaves whatever icon texture was set before.
		if (item.getLink() != null) {
			setIconTexture(item.getLink());
		}
	}

	/**
	 * The file name is passed on unchanged, with no extension added.
	 */
	protected void setIconTexture(String fileName) {
		iconFrame.updateRegion(TextureRegionCache.findRegion(fileName));
	}
}
