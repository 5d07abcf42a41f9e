/*
 * Shop row for a ToggleItem, built only through create on the small frame texture. The buy plate
 * is centred vertically and buy taps go to UpgradeBuyAction. setItem fills the title, subtitle and
 * icon from the item.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.items.ToggleItem;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class UpgradeFrame extends BuyButtonFrame {

	ToggleItem item;

	private UpgradeFrame(ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTextureRegion, pVertexBufferObjectManager);

		// Replaces the fixed y of 28 that BuyButtonFrame sets.
		background.setY((getHeight() - background.getHeight()) * 0.5f);
		
		setBuyListener(new UpgradeBuyAction(this));
	}

	public void setItem(ToggleItem item) {
		this.item = item;

		title.setText(item.getId());
		subtitle.setText(item.getName());
		
		bindItem(item);
	}

	public static UpgradeFrame create() {
		return new UpgradeFrame(
				TextureRegionCache.findRegion("frame_small.png"),
				RGame.vbo);
	}

}
