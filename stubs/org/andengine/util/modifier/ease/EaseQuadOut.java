// Stand-in for the 2D engine's quadratic ease-out function, written from the project's call sites.
package org.andengine.util.modifier.ease;

public class EaseQuadOut implements IEaseFunction {
	private static EaseQuadOut instance;

	public static EaseQuadOut getInstance() {
		if (instance == null) {
			instance = new EaseQuadOut();
		}
		return instance;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return 1 - (1 - t) * (1 - t);
	}
}
