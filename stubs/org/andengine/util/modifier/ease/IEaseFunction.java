// Stand-in for the 2D engine's ease function contract, written from the project's call sites.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	// Maps elapsed time over duration to a completion percentage, 0 at the start, 1 at the end.
	float getPercentage(float pSecondsElapsed, float pDuration);
}
