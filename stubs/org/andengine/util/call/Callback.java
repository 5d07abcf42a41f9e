// Stand-in for the 2D engine's callback contract, written from the project's call sites.
package org.andengine.util.call;

public interface Callback<T> {
	void onCallback(T pCallbackValue);
}
