/*
 * A textured platform that can carry a child spring sprite and animates it each time onCollision
 * is called. The child sprite exists only if the config names a matching "_up.png" region, and
 * without it collisions do nothing. A non-null entity plays a spring-back: the child drops from 15
 * px to 0 while its scale eases from 1.25 x 0.75 back to 1, and the platform dips 10 px and
 * returns. A null entity squashes the spring once, until activate resets it.
 */
package com.zensarel.game.pandarun.platform.variant;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.data.ObjectData;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class BouncePlatform extends TexturedPlatform {
   private boolean squashed;
   private TextureRegionSprite bounceSprite;
   private MoveYModifier dipModifier;
   /**
    * Y the platform had when its last dip began; a hit during an unfinished dip snaps back here
    * first, so the new dip does not start from an already lowered Y.
    */
   private float dipRestY;

   public BouncePlatform() {
      squashed = false;
      setActive(true);
   }

   @Override
   public void activate() {
      super.activate();

      // Puts the child sprite back in its rest pose and clears the squash flag, so a reused
      // platform starts unsquashed.
      if (bounceSprite != null) {
         bounceSprite.setScale(1f);
         bounceSprite.setY(0f);
      }

      dipModifier = null;
      squashed = false;
   }

   @Override
   public void onCollision(AbstractEntity pRef) {

      if (bounceSprite != null) {
         float duration = 0.25f;

         if (pRef != null) {

            // jolt up
            bounceSprite.clearEntityModifiers();
            if (dipModifier != null && !dipModifier.isFinished()) {
               setY(dipRestY);
            }
            clearEntityModifiers();

            // restore
            bounceSprite.setScaleCenter(bounceSprite.getWidth() * 0.5f, bounceSprite.getHeight() * 0.5f);
            bounceSprite.setScale(1f);
            bounceSprite.setY(0);

            bounceSprite.registerEntityModifier(new MoveYModifier(duration, 15, 0, EaseQuadOut.getInstance()));
            bounceSprite.registerEntityModifier(new ScaleModifier(duration, 1.25f, 1f, 0.75f, 1f, EaseQuadOut.getInstance()));

            // Example: at Y 300 the dip runs from 310 back to 300 over 0.25 s.
            dipRestY = getY();
            dipModifier = new MoveYModifier(duration, dipRestY + 10, dipRestY, EaseQuadOut.getInstance());
            registerEntityModifier(dipModifier);
         } else if (!squashed) {

            bounceSprite.clearEntityModifiers();
            clearEntityModifiers();

            // restore
            bounceSprite.setScaleCenter(bounceSprite.getWidth() * 0.5f, bounceSprite.getHeight() * 0.5f);
            bounceSprite.setScale(1f);
            bounceSprite.setY(0);

            // squash the spring
            bounceSprite.setY(15);
            bounceSprite.setScale(1.3f, 0.7f);

            setY(getY() + 7f);

            squashed = true;
         }
      }
   }

   @Override
   protected void applyConfig(ObjectData pData) {
      super.applyConfig(pData);
      // If the region is missing, bounceSprite stays as it was; on a fresh platform it stays null.
      final ITextureRegion region = TextureRegionCache.findRegion(pData.getName() + "_up.png");

      if (region != null) {
         // The child is created and attached once, and later configs only swap its region.
         if (bounceSprite == null) {
            bounceSprite = new TextureRegionSprite(region, RGame.vbo);
            this.attachChild(bounceSprite);
         } else {
            bounceSprite.updateRegion(region);
         }
         bounceSprite.setBlendingEnabled(false);
      }
   }
}
