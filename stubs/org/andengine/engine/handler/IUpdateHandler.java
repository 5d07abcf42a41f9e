// Stand-in for the 2D engine's update handler, written from the project's call sites.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
