/*
 * A rectangle whose setAlpha also fades each PowerUpBar item by that item's base alpha. A base of
 * 0.5 under a rectangle alpha of 0.4 gives 0.2.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FadingRectangle extends Rectangle {
	final PowerUpBar owner;

	FadingRectangle(PowerUpBar powerUpBar, float pX, float pY, float pWidth,
			float pHeight, VertexBufferObjectManager vbo) {
		super(pX, pY, pWidth, pHeight, vbo);
		this.owner = powerUpBar;
	}

	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);

		// items and itemAlphas are read with the same index, so itemAlphas must be at least as
		// long as items.
		for (int i = 0; i < this.owner.items.length; i++) {
			this.owner.items[i].setAlpha(this.owner.itemAlphas[i] * pAlpha);
		}
	}
}
