/*
 * Sprite on the big icon frame that shows a CooldownData's icon. The first setItem with a link
 * creates and attaches an icon child, later calls swap its region to the link plus .png, and a
 * null link keeps the current icon.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.shop.CooldownData;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ItemIconSprite extends Sprite {

	private CooldownData item;
	private TextureRegionSprite icon;

	private ItemIconSprite(ITextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion, RGame.vbo);
	}

	public void setItem(CooldownData item) {
		this.item = item;
		if (item.getLink() != null) {
			if (icon == null) {
				icon = EntityFactory.createImageSprite(item.getLink());
				attachChild(icon);
			} else {
				icon.updateRegion(TextureRegionCache.findRegion(item.getLink()
						+ ".png"));
			}
		}
	}

	public CooldownData getItem() {
		return item;
	}

	/**
	 * The only way to construct one, since the constructor is private.
	 */
	public static ItemIconSprite create() {
		return new ItemIconSprite(TextureRegionCache.findRegion("i_big_frame.png"));
	}

}
