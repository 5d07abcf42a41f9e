/*
 * Falling and drifting behaviour shared by platform types. Each enabled frame adds gravity to
 * verticalSpeed, gathers the trail grounds with a greater Y than this platform, and sweeps against
 * them through one Collision object held statically by every instance. handleCollision then
 * applies the vertical move. A hit either lands the platform, bounces it back up or holds it at
 * rest, and onLand receives the ground's category code; no hit makes it airborne. Afterwards it
 * drifts by horizontalSpeed, disables itself below the screen and plays a water splash when it
 * enters the bottom band.
 */
package com.zensarel.game.pandarun.platform.variant;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.ground.ItemTrail;
import com.zensarel.game.pandarun.ground.TiledGround;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.collision.Collision;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.effect.ParticleSprite;
import com.zensarel.game.pandarun.pool.TypedEffectPool;
import com.zensarel.game.pandarun.pool.EntityPoolManager;
import com.zensarel.game.pandarun.pool.TrailManager;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.spawn.Item;

/**
 * Base for platforms that fall under gravity, land on trail ground below them and then drift
 * sideways at horizontalSpeed. Subclasses react to a landing through onLand.
 */
public abstract class MovingPlatform extends TexturedPlatform {
   /**
    * One instance is shared by every moving platform and is replaced by the sweep's return value
    * each frame. Each update resets its overlap and hit flag first, so one platform's result does
    * not leak into the next.
    */
   protected static Collision physics;
   /**
    * Scratch list reused every frame so no list is allocated per update. It is cleared before it
    * is filled.
    */
   private static Array<TiledGround> platformsAbove;
   /**
    * Sign matters: moveX adds horizontalSpeed times elapsed seconds, so a negative value moves
    * left.
    */
   protected float horizontalSpeed; // horizontal speed
   /**
    * Positive values move down the screen, because gravity adds to it and the platform is disabled
    * once Y passes the camera height.
    */
   protected float verticalSpeed;
   /**
    * True from the first frame of contact until a frame with no hit. This lets the landing logic
    * run only on first contact.
    */
   protected boolean grounded;
   private float dustTimer;
   /**
    * Starts at 0, so dust spawns on the first grounded frame; after that it is drawn from 0.1 to
    * 0.25 s.
    */
   private float dustInterval;
   protected boolean emittingDust;
   protected boolean bounceOnLand;
   private static GameScene settings;
   /**
    * Arms the splash. configure sets it, and so does any frame spent above the bottom band.
    */
   private boolean landSoundPending;

   public MovingPlatform() {
      if (physics == null) {
         physics = new Collision();
      }
      if (settings == null) {
         settings = SceneManager.findScene(GameScene.class);
      }
   }

   public MovingPlatform setHorizontalSpeed(float horizontalSpeed) {
      this.horizontalSpeed = horizontalSpeed;
      return this;
   }

   public MovingPlatform setVerticalSpeed(float verticalSpeed) {
      this.verticalSpeed = verticalSpeed;
      return this;
   }

   public MovingPlatform setVelocity(float horizontalSpeed, float verticalSpeed) {
      this.horizontalSpeed = horizontalSpeed;
      this.verticalSpeed = verticalSpeed;
      return this;
   }

   @Override
   public void configure(Item item) {
      super.configure(item);
      emittingDust = false;
      landSoundPending = true;
   }

   protected void onLand(int floorLayer) {}

   @Override
   protected void onManagedUpdate(float pSecondsElapsed) {
      super.onManagedUpdate(pSecondsElapsed);

      if (!isEnabled()) {
         return;
      }

      // gravity
      verticalSpeed += 1200f * pSecondsElapsed;

      Array<TiledGround> pool = TrailManager.getInstance().getAll();

      if (platformsAbove == null) {
         platformsAbove = new Array<TiledGround>();
      }

      platformsAbove.clear();

      final int platformsPoolSize = pool.size;

      for (int i = 0; i < platformsPoolSize; i++) {
         final TiledGround platform = pool.get(i);

         // Only grounds with a greater Y, lower on screen than this platform, are swept against.
         if (platform.getY() > getY()) {
            platformsAbove.add(platform);
         }
      }

      float pixelShift = verticalSpeed * pSecondsElapsed;
      // The overlap is seeded with the full fall for this frame and the hit flag is cleared before
      // the sweep.
      physics.setOverlap(0f, pixelShift);
      physics.setHit(false);
      physics = Border.sweep(this, false, platformsAbove, physics, true);

      handleCollision(pixelShift);

      if (physics.isHit()) {
         if (emittingDust) {
            dustTimer += pSecondsElapsed;
            spawnDust();
         }

         // On first contact, bouncing platforms always land and play sound 42. Otherwise a contact
         // slower than 100 lands, and a faster one rebounds at 30% speed without calling onLand.
         // Example: hitting at 400 gives -120, moving upward, and plays sound 42.
         if (!grounded) {
            grounded = true;
            if (bounceOnLand) {

               if (physics.target.getCategory() == ObjectType.PLATFORM_UNSTABLE) {
                  onLand(ObjectType.PLATFORM_UNSTABLE.getCode());
               } else {
                  onLand(ObjectType.PLATFORM_SOLID.getCode());
               }

               AudioManager.playSound(42);
            } else if (verticalSpeed < 100) {

               if (physics.target.getCategory() == ObjectType.PLATFORM_UNSTABLE) {
                  onLand(ObjectType.PLATFORM_UNSTABLE.getCode());
               } else {
                  onLand(ObjectType.PLATFORM_SOLID.getCode());
               }

               // The sound plays only while the platform's left edge is at least its own width
               // inside the right camera edge.
               if (mX < RGame.CAMERA_WIDTH - mWidth) {
                  AudioManager.playSound(24);
               }
            } else {
               if (mX < RGame.CAMERA_WIDTH - mWidth) {
                  if (verticalSpeed < 300) {
                     AudioManager.playSound(24);
                  } else {
                     AudioManager.playSound(42);
                  }
               }

               verticalSpeed = -(verticalSpeed * 0.3f);
            }
         } else {
            // While the platform rests, its speed is zeroed each frame so gravity cannot build up.
            verticalSpeed = 0f;
         }

      } else {
         if (grounded) {
            grounded = false;
         }
      }

      moveX(horizontalSpeed * pSecondsElapsed);

      // Once disabled, the early return above stops every later update.
      if (getY() > RGame.CAMERA_HEIGHT) {
         setEnabled(false);
      }

      // The splash plays once each time the platform enters the bottom 64 px. Leaving that band
      // arms it again.
      if (getY() > RGame.CAMERA_HEIGHT - 64) {
         if (landSoundPending) {
            TypedEffectPool.getInstance().playWaterSplash(getX() + getWidth() * 0.5f);
            landSoundPending = false;
         }
      } else {
         landSoundPending = true;
      }

   }

   /**
    * For an ItemTrail hit, contact from above (collidesWith true and overlapY not negative) cuts
    * the fall by 25%, nudges the trail's items and moves by overlapY. Other contacts with the
    * trail cancel the hit and move by the full pixelShift, so the platform passes through. Any
    * other case moves by overlapY.
    */
   private void handleCollision(float pixelShift) {
      if (physics.isHit()
               && physics.target instanceof ItemTrail) {
         ItemTrail stable = (ItemTrail) physics.target;

         boolean onCollisionFromTop = stable.collidesWith(this) && physics.overlapY >= 0;

         if (onCollisionFromTop) {
            verticalSpeed *= 0.75f;

            stable.nudgeItems(this);

            moveY(physics.overlapY);
         } else {
            // Clearing the hit here makes onManagedUpdate treat this frame as airborne.
            physics.setHit(false);
            moveY(pixelShift);
         }
      } else {
         moveY(physics.overlapY);
      }
   }

   private void spawnDust() {
      if (dustTimer >= dustInterval) {
         // Subtracting keeps the overshoot. Example: timer 0.23 with interval 0.2 carries 0.03
         // into the next wait.
         dustTimer -= dustInterval;
         dustInterval = MathUtils.random(0.1f, 0.25f);
         // Both offsets scale with horizontalSpeed, so a platform that is not drifting gets none.
         float offHoriz = MathUtils.random(horizontalSpeed * 0.05f, horizontalSpeed * 0.15f);
         float offVert = 0f;
         float speedBackX = horizontalSpeed - MathUtils.random(horizontalSpeed * 0.05f, horizontalSpeed * 0.15f);
         float speedBackY = (float) MathUtils.random(125, 200);

         if (settings == null) {
            settings = SceneManager.findScene(GameScene.class);
         }

         Border mod = getBounds();

         // The puff starts near the bottom-right of the bounds and its X velocity includes the
         // negated scroll speed.
         spawnPuff(mod.realX + mod.width - MathUtils.random(35, 45), mod.realY + mod.height - MathUtils.random(15, 20), -offHoriz - GameScene.scrollSpeed, offVert, false);
         spawnSpark(mod.realX + mod.width - MathUtils.random(10, 20), mod.realY + mod.height - MathUtils.random(5, 10), speedBackX, speedBackY);
      }
   }

   private void spawnSpark(float x, float y, float velX, float velY) {
      ParticleSprite spark = EntityPoolManager.getInstance().obtainParticle(1);
      spark.setMoving(true);
      spark.setTargetVelocity(-velX, -velY);

      float g = 600f;

      spark.setAcceleration(0f, g);
      spark.setPosition(x, y);
      spark.setRotation(MathUtils.random(0, 360));

      // 2·velY/g is the flight time of a projectile thrown up at velY under g. For velY 150 that
      // is 0.5 s, and 0.05 to 0.1 s is added for the spin duration.
      float angle = 2f * velY / g;
      spark.animateRotation(Math.abs(angle) + MathUtils.random(0.05f, 0.1f), -360, -90, true);
   }

   private void spawnPuff(float x, float y, float velX, float velY, boolean reverseRotation) {
      ParticleSprite puff = EntityPoolManager.getInstance().obtainParticle(2);

      if (puff == null) {
         return;
      }

      puff.setScale(MathUtils.random(0.9f, 1.2f));

      puff.setMoving(false);
      puff.setTargetVelocity(velX, velY);
      puff.setAcceleration(0f, -MathUtils.random(75, 150));
      puff.setPosition(x, y);
      puff.setAlpha(MathUtils.random(0.4f, 0.5f));

      float rotDestination = MathUtils.random(90, 180);

      if (reverseRotation) {
         rotDestination = -rotDestination;
      }

      // Over about 0.6 s the puff doubles in scale and turns by 90 to 180 degrees, while it fades
      // to 0 over 0.75 s.
      puff.animateScale(0.6f, puff.getScaleX(), puff.getScaleX() * 2, false);
      puff.animateRotation(0.6f, 0, rotDestination, false);
      puff.animateAlpha(0.75f, puff.getAlpha(), 0, true);

   }
}
