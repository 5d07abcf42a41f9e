// Stand-in for the 2D engine's modifier contract, written from the project's call sites.
// onUpdate returns the seconds it used; a modifier is finished once its duration is used up.
package org.andengine.util.modifier;

public interface IModifier<T> {
	IModifier<T> deepCopy();

	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
