/*
 * Listens to the tiger's attack animation: once the animation passes its first frame, the tiger's
 * attack counts as started, and when it finishes the tiger is marked ready.
 */
package com.zensarel.game.pandarun.entity.creature;

import com.zensarel.game.pandarun.effect.TextureNameMapper;
import com.zensarel.game.pandarun.effect.TextureNameMapper.TweenListener;

class TigerAttackListener implements TweenListener {
    final TigerEnemy owner;

    TigerAttackListener(TigerEnemy tigerEnemy) {
        super();
        owner = tigerEnemy;
    }

    @Override
    public void onAnimationStarted(TextureNameMapper e, int pLoopType) {
    }

    @Override
    public void onAnimationLoopFinished(TextureNameMapper e, int pCompletedLoopCount, int pTotalLoopCount) {
    }

    @Override
    public void onAnimationFrameChanged(TextureNameMapper e, int pLoopType, int pFrameIndex) {
        // Frame 0 alone does not start the attack.
        if (!owner.isAttackStarted() && pFrameIndex > 0) {
            owner.setAttackStarted(true);
        }
    }

    @Override
    public void onAnimationFinished(TextureNameMapper e) {
        owner.setReady(true);
    }
}
