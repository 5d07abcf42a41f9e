// Stand-in for the 2D engine's parallel modifier, written from the project's call sites.
// Runs its modifiers side by side and finishes with the longest one.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;
	private final IModifier.IModifierListener<IEntity> listener;
	private boolean started;
	private boolean finished;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		this(pModifiers, null);
	}

	@SuppressWarnings("unchecked")
	public ParallelEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		this(pModifiers, pListener);
	}

	/**
	 * An empty modifier list finishes on the first update in this stub, where the engine's
	 * parallel modifier throws an IllegalArgumentException when built with no modifiers.
	 */
	private ParallelEntityModifier(final IEntityModifier[] pModifiers, final IModifier.IModifierListener<IEntity> pListener) {
		this.modifiers = pModifiers;
		this.listener = pListener;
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
		float used = 0;
		boolean all = true;
		for (final IEntityModifier modifier : this.modifiers) {
			if (!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
				all &= modifier.isFinished();
			}
		}
		if (all) {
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
		for (final IEntityModifier modifier : this.modifiers) {
			modifier.reset();
		}
		this.started = false;
		this.finished = false;
	}

	@Override
	public ParallelEntityModifier deepCopy() {
		final IEntityModifier[] copies = new IEntityModifier[this.modifiers.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = this.modifiers[i].deepCopy();
		}
		return new ParallelEntityModifier(copies, this.listener);
	}
}
