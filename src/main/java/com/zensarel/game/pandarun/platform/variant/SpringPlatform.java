/*
 * A MovingPlatform that starts above the screen and does nothing until scrolling brings it to a
 * trigger X. It then falls and lands with bounceOnLand behaviour, switches to its "_0.png" texture
 * and, on ground that is not unstable, emits a large puff and starts a screen shake. It is
 * collidable only while grounded.
 */
package com.zensarel.game.pandarun.platform.variant;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.effect.ParticleSprite;
import com.zensarel.game.pandarun.leaderboard.ShakeEffect;
import com.zensarel.game.pandarun.pool.EntityPoolManager;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.spawn.Item;

public class SpringPlatform extends MovingPlatform {
   private float   triggerX;
   private boolean triggered;
   private String  bounceTexture;

   public SpringPlatform() {
      bounceOnLand = true;
   }

   @Override
   public void configure(Item helper) {
      super.configure(helper);

      // -150 places it above the top of the screen until it falls.
      setY(-150f);

      // The trigger is 420 ± 25, pushed right when scroll speed exceeds 250. Example: at 350,
      // 0.3·100 adds 30 px, so it starts falling earlier.
      triggerX = 420 + MathUtils.random(-25, 25);

      float minSpeed = 250;
      float weight = 0.3f;
      float xOffset = weight * (GameScene.scrollSpeed - minSpeed);

      if (xOffset > 0) {
         triggerX += xOffset;
      }

      triggered = false;
   }

   @Override
   protected void onManagedUpdate(float pSecondsElapsed) {

      // Until triggered, no update runs at all, including the base class gravity and sweep.
      if (triggered) {
         super.onManagedUpdate(pSecondsElapsed);
      }
   }

   @Override
   public void activate() {
      // Starts motionless so the fall begins from zero speed once triggered.
      super.activate();
      grounded = false;
      verticalSpeed = 0;
      horizontalSpeed = 0;
   }

   @Override
   public void onScroll(float pScrollSpeed) {
      // The test uses the X after this scroll step.
      if (!triggered && getX() - pScrollSpeed <= triggerX) {
         triggered = true;
      }
   }

   @Override
   protected void applyConfig(ObjectData pData) {
      super.applyConfig(pData);
      bounceTexture = pData.getName() + "_0.png";
   }

   @Override
   protected void onLand(int floorLayer) {
      super.onLand(floorLayer);

      if (bounceTexture != null) {
         loadSpriteConfig(bounceTexture);
      }

      if (floorLayer != ObjectType.PLATFORM_UNSTABLE.getCode()) {
         ParticleSprite puff = EntityPoolManager.getInstance().obtainParticle(2);
         if (puff != null) {
            puff.setScale(2);
            puff.setAlpha(MathUtils.random(0.6f, 0.8f));
            puff.setTargetVelocity(0, 0);
            puff.setMoving(true);
            puff.setPosition(mX + mWidth * 0.5f - puff.getWidth() * 0.5f, mY + mWidth - puff.getWidth() * 0.75f);
            puff.animateAlpha(1, puff.getAlpha(), 0, true);
            puff.animateScale(0.25f, 2f, 2.5f, false);
            puff.setAcceleration(0, -50);
            ShakeEffect.getInstance().start();
         }
      }

   }

   @Override
   public boolean isCollidable() {
      // While airborne it cannot be collided with.
      return grounded ? super.isCollidable() : false;
   }
}
