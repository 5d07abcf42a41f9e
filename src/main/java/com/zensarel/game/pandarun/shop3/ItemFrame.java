/*
 * Shop row bound to a FreeCoinData. bind fills the texts, the icon, the buy-button image and an
 * optional amount badge. A buy tap calls item.execute() and reports to the stored callback only
 * when that returns true, so before bind a tap does nothing.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.hud.CoinHud;
import com.zensarel.game.pandarun.shop.FreeCoinData;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

public class ItemFrame extends BuyButtonFrame {

	private FreeCoinData item;
	private Callback<Void> callback;
	protected CoinHud selector;

	protected ItemFrame(ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTextureRegion, pVertexBufferObjectManager);

		getBuyButton().setTapListener(new TouchScaleButton.TapListener() {
			
			@Override
			public void onTap(TouchScaleButton button) {
				notifyIfReady();
			}
		});

		selector = CoinHud.createSmallCompact();
		selector.attachTo(this);
	}

	public void bind(FreeCoinData item, Callback<Void> callback) {
		this.item = item;
		title.setText(item.getId());
		bindItem(item);

		// Re-centres the plate vertically, then restores its right-edge placement 18 px in from
		// the edge.
		EntityFactory.centerIn(background, 0, getHeight());
		background.setX(getWidth() - background.getWidth() - 18f);

		subtitle.setText(item.getName());
		// Purchased items show the image named by the hint, others the one named by the tag;
		// setBuyIcon appends .png.
		if (this.item.isPurchased()) {
			setBuyIcon(this.item.getHint());
		} else {
			setBuyIcon(this.item.getTag());
		}

		// Type 0 never shows the badge. Other types show it only for a positive amount, 3 px right
		// of the subtitle, which is why the subtitle text is set first.
		if (this.item.getType() == 0) {
			selector.setShown(false);
		} else {
			if (this.item.getAmount() > 0) {
				selector.setShown(true);
				selector.layoutAt(subtitle.getX() + subtitle.getWidth() + 3,
						subtitle.getY() + 2);
				selector.setValue(item.getAmount());
			} else {
				selector.setShown(false);
			}
		}

		this.callback = callback;
	}

	private void notifyIfReady() {
		if (item != null && item.execute()) {
			if (callback != null) {
				callback.onCallback(null);
			}
		}
	}

	public static ItemFrame create() {
		return new ItemFrame(TextureRegionCache.findRegion("frame_small.png"),
				RGame.vbo);
	}

}
