// Stand-in for the 2D engine's sequence modifier, written from the project's call sites.
// Runs its modifiers one after the other, carrying left-over time into the next one.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;
	private final IModifier.IModifierListener<IEntity> listener;
	private int current;
	private boolean started;
	private boolean finished;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	@SuppressWarnings("unchecked")
	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		this(pModifiers, pListener);
	}

	/**
	 * An empty modifier list finishes on the first update in this stub, where the engine's
	 * sequence modifier throws an IllegalArgumentException when built with no modifiers.
	 */
	private SequenceEntityModifier(final IEntityModifier[] pModifiers, final IModifier.IModifierListener<IEntity> pListener) {
		this.listener = pListener;
		this.modifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.finished) {
			return 0;
		}
		if (!this.started) {
			this.started = true;
			if (this.listener != null) {
				this.listener.onModifierStarted(this, pItem);
			}
		}
		float left = pSecondsElapsed;
		while (this.current < this.modifiers.length) {
			final IEntityModifier modifier = this.modifiers[this.current];
			left -= modifier.onUpdate(left, pItem);
			if (!modifier.isFinished()) {
				return pSecondsElapsed - left;
			}
			this.current++;
			if (left <= 0 && this.current < this.modifiers.length) {
				return pSecondsElapsed;
			}
		}
		this.finished = true;
		if (this.listener != null) {
			this.listener.onModifierFinished(this, pItem);
		}
		return pSecondsElapsed - left;
	}

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public void reset() {
		for (final IEntityModifier modifier : this.modifiers) {
			modifier.reset();
		}
		this.current = 0;
		this.started = false;
		this.finished = false;
	}

	@Override
	public SequenceEntityModifier deepCopy() {
		final IEntityModifier[] copies = new IEntityModifier[this.modifiers.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = this.modifiers[i].deepCopy();
		}
		return new SequenceEntityModifier(copies, this.listener);
	}
}
