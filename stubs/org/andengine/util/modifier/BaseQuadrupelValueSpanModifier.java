// Stand-in for the 2D engine's four-value span modifier, written from the project's call sites.
// Over its duration it eases four values from their start to their end; the listener hears the
// first tick and the end. The entity modifiers of this stand-in build on it too.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseQuadrupelValueSpanModifier<T> implements IModifier<T> {
	private final float duration;
	private final float fromA, toA, fromB, toB, fromC, toC, fromD, toD;
	/**
	 * Holds one listener, fixed at construction, while the library's modifiers keep a list of
	 * listeners that more can be added to or removed from.
	 */
	private final IModifier.IModifierListener<T> listener;
	private final IEaseFunction easeFunction;
	private float secondsElapsed;
	private boolean started;
	private boolean finished;

	public BaseQuadrupelValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final float pFromValueC, final float pToValueC, final float pFromValueD, final float pToValueD, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromValueA, pToValueA, pFromValueB, pToValueB, pFromValueC, pToValueC, pFromValueD, pToValueD, null, pEaseFunction);
	}

	public BaseQuadrupelValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final float pFromValueC, final float pToValueC, final float pFromValueD, final float pToValueD, final IModifier.IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		this.duration = pDuration;
		this.fromA = pFromValueA;
		this.toA = pToValueA;
		this.fromB = pFromValueB;
		this.toB = pToValueB;
		this.fromC = pFromValueC;
		this.toC = pToValueC;
		this.fromD = pFromValueD;
		this.toD = pToValueD;
		this.listener = pModifierListener;
		this.easeFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
	}

	protected BaseQuadrupelValueSpanModifier(final BaseQuadrupelValueSpanModifier<T> pModifier) {
		this(pModifier.duration, pModifier.fromA, pModifier.toA, pModifier.fromB, pModifier.toB, pModifier.fromC, pModifier.toC, pModifier.fromD, pModifier.toD, pModifier.listener, pModifier.easeFunction);
	}

	protected abstract void onSetInitialValues(Object pItem, float pValueA, float pValueB, float pValueC, float pValueD);

	protected abstract void onSetValues(Object pItem, float pPercentageDone, float pValueA, float pValueB, float pValueC, float pValueD);

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.finished) {
			return 0;
		}
		if (!this.started) {
			this.started = true;
			this.onSetInitialValues(pItem, this.fromA, this.fromB, this.fromC, this.fromD);
			if (this.listener != null) {
				this.listener.onModifierStarted(this, pItem);
			}
		}
		final float used = Math.min(pSecondsElapsed, this.duration - this.secondsElapsed);
		this.secondsElapsed += used;
		final boolean done = this.secondsElapsed >= this.duration;
		final float p = done ? 1 : this.easeFunction.getPercentage(this.secondsElapsed, this.duration);
		this.onSetValues(pItem, p, this.fromA + (this.toA - this.fromA) * p, this.fromB + (this.toB - this.fromB) * p, this.fromC + (this.toC - this.fromC) * p, this.fromD + (this.toD - this.fromD) * p);
		if (done) {
			this.finished = true;
			if (this.listener != null) {
				this.listener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public void reset() {
		this.secondsElapsed = 0;
		this.started = false;
		this.finished = false;
	}
}
