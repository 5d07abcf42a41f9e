/*
 * Tutorial callback that SwingPlatform passes to showThen. When run, it shows tutorial step 5; the
 * owner reference is stored but not read here.
 */
package com.zensarel.game.pandarun.platform.variant;

import com.zensarel.game.pandarun.scene.Tutorial;

class SwingRewardCallback implements Tutorial.StepCallback {
   final SwingPlatform           owner;
   private final Tutorial        stats;

   SwingRewardCallback(SwingPlatform pOwner, Tutorial rewardApplier) {
      owner = pOwner;
      stats = rewardApplier;
   }

   @Override
   public void run() {
      stats.showStep(5);
   }
}
