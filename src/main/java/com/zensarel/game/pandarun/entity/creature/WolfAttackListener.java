/*
 * When the wolf's prepare animation finishes, the wolf starts its run: horizontal velocity takes
 * the wolf's current speed and the attack animation loops.
 */
package com.zensarel.game.pandarun.entity.creature;

import com.zensarel.game.pandarun.effect.TextureNameMapper;
import com.zensarel.game.pandarun.effect.TextureNameMapper.TweenListener;

class WolfAttackListener implements TweenListener {
    final WolfEnemy owner;

    WolfAttackListener(WolfEnemy wolfEnemy) {
        super();
        this.owner = wolfEnemy;
    }

    @Override
    public void onAnimationStarted(TextureNameMapper e, int pLoopType) {
    }

    @Override
    public void onAnimationLoopFinished(TextureNameMapper e, int pCompletedLoopCount, int pTotalLoopCount) {
    }

    @Override
    public void onAnimationFrameChanged(TextureNameMapper e, int pLoopType, int pFrameIndex) {
    }

    @Override
    public void onAnimationFinished(TextureNameMapper e) {
        // currentSpeed is read when the animation finishes, so an onSlide update made during the
        // prepare animation is used.
        owner.velocityX = owner.currentSpeed;
        owner.animation.getTiles().loopAnimation("attack");
    }
}
