// Stand-in for the 2D engine's clear colour, written from the project's call sites (nothing is drawn).
package org.andengine.entity.scene.background;

public class Background {
	/**
	 * Drops the colour; the engine's Background clears the screen with it.
	 */
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
