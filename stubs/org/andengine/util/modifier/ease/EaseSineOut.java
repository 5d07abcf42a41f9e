// Stand-in for the 2D engine's sine ease-out function, written from the project's call sites.
package org.andengine.util.modifier.ease;

public class EaseSineOut implements IEaseFunction {
	private static EaseSineOut instance;

	public static EaseSineOut getInstance() {
		if (instance == null) {
			instance = new EaseSineOut();
		}
		return instance;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return (float) Math.sin(t * Math.PI * 0.5);
	}
}
