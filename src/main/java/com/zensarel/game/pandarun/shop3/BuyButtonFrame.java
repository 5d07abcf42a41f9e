/*
 * Adds a background plate with a centred buy button to an InfoFrame, placed near the frame's right
 * edge. The button is a child of the plate, so its position is relative to the plate. attachScene
 * registers the button with a scene.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.TouchScaleButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BuyButtonFrame extends InfoFrame {

	protected Sprite background;
	private TouchScaleButton buyButton;

	protected BuyButtonFrame(ITextureRegion pITextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pITextureRegion, pVertexBufferObjectManager);

		background = EntityFactory.createSpriteAttached("bg_button", this);
		buyButton = EntityFactory.createButtonAttached("b_buy", background,
				null, null);
		buyButton.setY(40f);

		// Centres the button on the plate; for example, a 200x100 plate and a 120x60 button give
		// (40, 20).
		buyButton.setPosition(
				(background.getWidth() - buyButton.getWidth()) * 0.5f,
				(background.getHeight() - buyButton.getHeight()) * 0.5f);

		background.setX(getWidth() - background.getWidth() - 18f);
		background.setY(28);
	}

	public TouchScaleButton getBuyButton() {
		return buyButton;
	}

	public void setBuyListener(TouchScaleButton.TapListener listener) {
		buyButton.setTapListener(listener);
	}

	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		// Keeps the button's enabled state in step with visibility, so a hidden frame's button is
		// disabled as well.
		buyButton.setEnabled(pVisible);
	}

	public void attachScene(Scene scene) {
		buyButton.registerWithScene(scene);
	}

	protected void setBuyIcon(String name) {
		buyButton.updateRegion(TextureRegionCache.findRegion(name + ".png"));
		// Re-centred because the new region may not be the same size as the old one.
		buyButton.setPosition(
				(background.getWidth() - buyButton.getWidth()) * 0.5f,
				(background.getHeight() - buyButton.getHeight()) * 0.5f);
	}

}
