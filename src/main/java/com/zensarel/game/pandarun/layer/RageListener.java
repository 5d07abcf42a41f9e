/*
 * Animation callback bound to a PandaRender. It ignores start, loop and frame-change events; when
 * an animation ends, it puts the owner into the ANIM_RAGE animation state.
 */
package com.zensarel.game.pandarun.layer;

import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.pandarun.data.AnimationType;

class RageListener implements AnimationSprite.AnimationListener {

	/**
	 * The owner is fixed in the constructor and is the only object the end callback changes.
	 */
	final PandaRender owner;

	RageListener(PandaRender owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(AnimationSprite aAnimatedSprite, int aInitialLoopCount) {
	}

	@Override
	public void onAnimationLoop(AnimationSprite aAnimatedSprite, int aLoopCount, int aLoopCountMaximum) {
	}

	@Override
	public void onFrameChanged(AnimationSprite aAnimatedSprite, int aOldFrameIndex, int aNewFrameIndex) {
	}

	@Override
	public void onAnimationEnd(AnimationSprite aAnimatedSprite) {
		owner.setAnimState(AnimationType.ANIM_RAGE);
	}
}
