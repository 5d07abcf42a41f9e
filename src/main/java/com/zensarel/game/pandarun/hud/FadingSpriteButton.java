/*
 * A touch button whose setAlpha passes the same alpha to each direct child. It also tints each
 * child with the button's own colour times that alpha, so children darken as they fade.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TouchScaleButton;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FadingSpriteButton extends TouchScaleButton {
	final PowerUpBar owner;

	FadingSpriteButton(PowerUpBar powerUpBar, float pX, float pY, float pWidth,
			float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vbo) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, vbo);
		this.owner = powerUpBar;
	}

	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);

		for (int i = 0; i < getChildCount(); i++) {
			// For a white button at alpha 0.5, each child becomes grey 0.5, 0.5, 0.5 with alpha
			// 0.5. Grandchildren are not changed.
			getChildByIndex(i).setAlpha(pAlpha);
			getChildByIndex(i).setColor(getColor().getRed() * pAlpha,
					getColor().getGreen() * pAlpha,
					getColor().getBlue() * pAlpha);
		}
	}
}
