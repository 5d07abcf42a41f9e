// Stand-in for the 2D engine's loop modifier, written from the project's call sites.
// Restarts its modifier each time it ends; a count of -1 (or none) loops forever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier modifier;
	private final int loopCount;
	private int loops;
	private boolean finished;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this(pModifier, -1);
	}

	public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount) {
		this.modifier = pModifier;
		this.loopCount = pLoopCount;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (!this.finished) {
			final float used = this.modifier.onUpdate(left, pItem);
			left -= used;
			if (!this.modifier.isFinished()) {
				break;
			}
			this.loops++;
			if (this.loopCount >= 0 && this.loops >= this.loopCount) {
				this.finished = true;
			} else {
				this.modifier.reset();
				if (left <= 0 || used <= 0) {
					break;
				}
			}
		}
		return pSecondsElapsed - left;
	}

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public void reset() {
		this.modifier.reset();
		this.loops = 0;
		this.finished = false;
	}

	@Override
	public LoopEntityModifier deepCopy() {
		return new LoopEntityModifier(this.modifier.deepCopy(), this.loopCount);
	}
}
