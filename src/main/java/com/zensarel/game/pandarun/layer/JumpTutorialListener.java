/*
 * Animation callback bound to a PandaRender. Start, loop and frame-change events do nothing; only
 * the end of an animation acts, switching the owner's front rage animation to 14 fps and playing
 * "jump2".
 */
package com.zensarel.game.pandarun.layer;

import com.zensarel.game.fw.animation.AnimationSprite;

class JumpTutorialListener implements AnimationSprite.AnimationListener {

	final PandaRender owner;

	JumpTutorialListener(PandaRender owner) {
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
		// The frame rate is set before playAnimation is called, so the new clip starts at 14 fps.
		owner.rageAnim.getFront().setFps(14);
		owner.rageAnim.getFront().playAnimation("jump2", 0);
	}
}
