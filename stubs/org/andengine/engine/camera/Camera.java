// Stand-in for the 2D engine's camera, written from the project's call sites.
// The visible rectangle, kept consistent between bounds and centre; the surface size is the view's.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
	private float xMin;
	private float yMin;
	/**
	 * Width and height never change in this stub, whereas the engine's Camera can move and resize
	 * its bounds through set(...).
	 */
	private final float width;
	private final float height;
	private int surfaceWidth;
	private int surfaceHeight;
	private HUD hud;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.xMin = pX;
		this.yMin = pY;
		this.width = pWidth;
		this.height = pHeight;
		this.surfaceWidth = (int) pWidth;
		this.surfaceHeight = (int) pHeight;
	}

	public float getXMin() {
		return this.xMin;
	}

	public float getXMax() {
		return this.xMin + this.width;
	}

	public float getYMin() {
		return this.yMin;
	}

	public float getYMax() {
		return this.yMin + this.height;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	public float getCenterX() {
		return this.xMin + this.width * 0.5f;
	}

	public float getCenterY() {
		return this.yMin + this.height * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.xMin = pCenterX - this.width * 0.5f;
		this.yMin = pCenterY - this.height * 0.5f;
	}

	public int getSurfaceWidth() {
		return this.surfaceWidth;
	}

	public int getSurfaceHeight() {
		return this.surfaceHeight;
	}

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.surfaceWidth = pSurfaceWidth;
		this.surfaceHeight = pSurfaceHeight;
	}

	public HUD getHUD() {
		return this.hud;
	}

	public void setHUD(final HUD pHUD) {
		this.hud = pHUD;
	}
}
