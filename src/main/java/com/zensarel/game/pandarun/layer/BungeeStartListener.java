/*
 * Joins the two halves of the bungee death animation. setAnimState attaches this listener when it
 * starts clip start1 on the bungee layer, and when that clip ends the listener plays start2 from
 * frame 0 on the same front sprite.
 */
package com.zensarel.game.pandarun.layer;

import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.pandarun.data.AnimationType;

class BungeeStartListener implements AnimationSprite.AnimationListener {

	final PandaRender owner;

	BungeeStartListener(PandaRender pPandaRender) {
		owner = pPandaRender;
	}

	@Override
	public void onAnimationStart(AnimationSprite pSprite, int pFrameIndex) {
	}

	@Override
	public void onAnimationLoop(AnimationSprite pSprite, int pLoop, int pLoopsLeft) {
	}

	@Override
	public void onFrameChanged(AnimationSprite pSprite, int pOldFrameIndex, int pNewFrameIndex) {
	}

	@Override
	public void onAnimationEnd(AnimationSprite pSprite) {
		owner.animators[AnimationType.ANIM_DIE_BUNGEE.getCode()].getFront().playAnimation("start2", 0);
	}
}
