// Stand-in for the 2D engine's quadratic ease-in function, written from the project's call sites.
package org.andengine.util.modifier.ease;

public class EaseQuadIn implements IEaseFunction {
	private static EaseQuadIn instance;

	public static EaseQuadIn getInstance() {
		if (instance == null) {
			instance = new EaseQuadIn();
		}
		return instance;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t * t;
	}
}
