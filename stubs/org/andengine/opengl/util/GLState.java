// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.util;

// No GL context exists here: every call is accepted and does nothing.
public class GLState {
	/**
	 * Always false; AndEngine returns the prior state.
	 */
	public boolean enableBlend() {
		return false;
	}

	public boolean disableBlend() {
		return false;
	}

	public boolean enableDither() {
		return false;
	}

	public void blendFunction(final int pSourceBlendMode, final int pDestinationBlendMode) {
	}

	public boolean enableScissorTest() {
		return false;
	}

	public boolean setScissorTestEnabled(final boolean pEnabled) {
		return false;
	}

	public void pushModelViewGLMatrix() {
	}

	public void popModelViewGLMatrix() {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}

	public void scaleModelViewGLMatrixf(final float pScaleX, final float pScaleY, final int pScaleZ) {
	}
}
