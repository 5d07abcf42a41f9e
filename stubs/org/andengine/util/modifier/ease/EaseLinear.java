// Stand-in for the 2D engine's linear function, written from the project's call sites.
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static EaseLinear instance;

	public static EaseLinear getInstance() {
		if (instance == null) {
			instance = new EaseLinear();
		}
		return instance;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t;
	}
}
