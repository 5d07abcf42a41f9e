package com.zensarel.game.pandarun.platform.variant;

import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.scene.Tutorial;
import com.zensarel.game.pandarun.spawn.Item;

/**
 * Moving platform that spins while it rolls. The spin rate follows its slide speed and width.
 */
public class SwingPlatform extends MovingPlatform {
   private float angularSpeed; // degrees
   private boolean rewardPending;

   @Override
   protected void onManagedUpdate(float pSecondsElapsed) {

      if (isEnabled()) {
         super.onManagedUpdate(pSecondsElapsed);
         // Rotation is built up in the inherited speed field, not in horizontalSpeed.
         speed -= angularSpeed * pSecondsElapsed;
         setRotation(speed);

         // Tutorial step 4 moves to step 5 once the platform leaves the left edge of the screen
         // while the game is not over.
         if (rewardPending && getX() < 0 && !Panda.gameOver) {
            Tutorial instance = Tutorial.getInstance();

            if (instance.isStep(new int[]{4})) {
               SceneManager.findScene(GameScene.class).setRunningState(true);

               instance.markStep(5);
               instance.showThen(true, new SwingRewardCallback(this, instance));
            }
         }

      }

   }

   @Override
   public void configure(Item pHelper) {
      super.configure(pHelper);
      verticalSpeed = 0;
      // The spin rate is proportional to width: 100 px wide gives about 1131 degrees per second.
      angularSpeed = 1130.9734f * mWidth / 100f;
      setRotationCenter(getWidth() * 0.5f, getHeight() * 0.5f);

      if (pHelper.getAmount() == 44) {
         emittingDust = true;
      }
   }

   @Override
   public void onSlide(float pX) {
      float maxHorizontalOffset = 250;
      // The slide offset is mapped to a fraction of 250 px. Example: 125 px gives 0.5, so
      // horizontalSpeed is -75 for index 33.
      float ratio = pX / maxHorizontalOffset;

      if (index == 33) {
         float maxSlideSpeed = -150f;
         setHorizontalSpeed(ratio * maxSlideSpeed);
         // 57.295776 converts radians to degrees, so the spin rate in degrees per second tracks
         // horizontalSpeed divided by width.
         angularSpeed = -horizontalSpeed * 1.75f / mWidth * 57.295776f;
      } else {
         setHorizontalSpeed(ratio * -100);
         angularSpeed = -horizontalSpeed * 2f / mWidth * 57.295776f;

         if (index == 44) {
            AudioManager.playSound(14);
         }
      }

      rewardPending = Tutorial.getInstance().isEnabled();
   }

   /**
    * Returns true only if the platform was moving up. Vertical speed is zeroed either way.
    */
   public boolean stopRising() {
      boolean wasRising = verticalSpeed < 0;
      verticalSpeed = 0f;
      return wasRising;
   }
}
