/*
 * Base for shop rows that expand and collapse. select swaps the frame to its large texture and
 * shows the buy button, background plate and subtitle. deselect swaps back to the small texture
 * and hides them. The constructor places a small CoinHud and the subtitle, lets the subclass fill
 * its content, then forces the collapsed state.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.hud.CoinHud;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseFrame extends BuyButtonFrame {

	private CoinHud selector;
	protected boolean selected;

	protected BaseFrame(ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTextureRegion, pVertexBufferObjectManager);
		selector = CoinHud.createSmall();
		selector.attachTo(this);
		selector.layoutAt(0, title.getY() + 5);

		subtitle.setPosition(iconFrame.getX(), iconFrame.getY()
				+ iconFrame.getHeight() + 1);

		// Runs inside the constructor, so a subclass's own field initializers have not run yet
		// when its bindContent executes.
		bindContent();

		// Setting the flag to true first lets deselect's guard pass, so the small texture and
		// hidden widgets are actually applied.
		selected = true;
		deselect();
	}

	protected void setSelectorIndex(int index) {
		selector.setValue(index);
		// Re-centres the selector 38 px in from the right edge each time its value changes.
		selector.setCenterX(getWidth() - 38f);
	}

	protected void setSelectorEnabled(boolean enable) {
		selector.setShown(enable);
	}

	public void select() {
		if (!selected) {
			selected = true;
			updateRegion(TextureRegionCache.findRegion("frame_normall.png"));
			getBuyButton().setEnabled(true);
			getBuyButton().setVisible(true);
			background.setVisible(true);
			subtitle.setVisible(true);
		}
	}

	public void deselect() {
		if (selected) {
			selected = false;
			updateRegion(TextureRegionCache.findRegion("frame_small.png"));
			getBuyButton().setEnabled(false);
			getBuyButton().setVisible(false);
			background.setVisible(false);
			subtitle.setVisible(false);
		}
	}

	public void toggle() {
		if (selected) {
			deselect();
		} else {
			select();
		}
	}

	public abstract void bindContent();
}
