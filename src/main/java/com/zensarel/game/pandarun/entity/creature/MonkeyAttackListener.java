/*
 * Listens to the monkey's attack animation and releases its net exactly once, with the monkey's
 * netReleased flag as the guard. The release happens at frame 8 or later, or at the animation's
 * end if that frame never came. After the animation finishes, the monkey returns to its idle loop.
 */
package com.zensarel.game.pandarun.entity.creature;

import com.zensarel.game.pandarun.effect.TextureNameMapper;
import com.zensarel.game.pandarun.effect.TextureNameMapper.TweenListener;

class MonkeyAttackListener implements TweenListener {
    final MonkeyEnemy owner;

    MonkeyAttackListener(MonkeyEnemy monkeyEnemy) {
        super();
        owner = monkeyEnemy;
    }

    @Override
    public void onAnimationStarted(TextureNameMapper e, int pLoopType) {
    }

    @Override
    public void onAnimationLoopFinished(TextureNameMapper e, int pCompletedLoopCount, int pTotalLoopCount) {
    }

    @Override
    public void onAnimationFrameChanged(TextureNameMapper e, int pLoopType, int pFrameIndex) {

        // The net is thrown from the eighth frame of the attack animation
        if (pFrameIndex >= 8 && !owner.netReleased) {
            owner.netReleased = true;
            owner.releaseNet();
        }
    }

    @Override
    public void onAnimationFinished(TextureNameMapper e) {
        // Covers an attack animation that finishes without ever reporting frame 8.
        if (!owner.netReleased) {
            owner.netReleased = true;
            owner.releaseNet();
        }
        owner.animation.getTiles().loopAnimation("idle");
    }
}
