// Stand-in for the 2D engine's quartic ease-in function, written from the project's call sites.
package org.andengine.util.modifier.ease;

public class EaseQuartIn implements IEaseFunction {
	private static EaseQuartIn instance;

	public static EaseQuartIn getInstance() {
		if (instance == null) {
			instance = new EaseQuartIn();
		}
		return instance;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t * t * t * t;
	}
}
