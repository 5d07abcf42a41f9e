// Stand-in for the 2D engine's quartic ease-out function, written from the project's call sites.
package org.andengine.util.modifier.ease;

public class EaseQuartOut implements IEaseFunction {
	private static EaseQuartOut instance;

	public static EaseQuartOut getInstance() {
		if (instance == null) {
			instance = new EaseQuartOut();
		}
		return instance;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		final float u = 1 - t;
		return 1 - u * u * u * u;
	}
}
