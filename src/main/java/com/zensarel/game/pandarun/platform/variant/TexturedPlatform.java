/*
 * Base sprite platform that starts from the bush sprite and has no slot behaviour. applyConfig
 * records an optional overlay texture, which the collision check swaps in.
 */
package com.zensarel.game.pandarun.platform.variant;

import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.actors.SpriteEntity;
import com.zensarel.game.pandarun.layer.Slot;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;

public class TexturedPlatform extends SpriteEntity {
   private String overlayTexture;

   public TexturedPlatform() {
      super(TextureRegionCache.getInstance().getBushSprite());
   }

   @Override
   public Slot getBehavior() {
      return null;
   }

   @Override
   public boolean isCollidable() {
      final boolean collidable;

      // When an overlay is set, each check loads it, disables the platform and keeps the bottom
      // edge fixed. Example: bottom 400 with a new height 50 gives Y 350. It always reports
      // collidable.
      if (overlayTexture != null) {
         final float OLD_BOTTOM = getY() + getHeight();
         loadSpriteConfig(overlayTexture);
         setEnabled(false);
         setY(OLD_BOTTOM - getHeight());
         collidable = true;
      } else {
         collidable = super.isCollidable();
      }

      return collidable;
   }

   public void onHit(Panda hitter) {
   }

   @Override
   protected void applyConfig(ObjectData config) {
      super.applyConfig(config);

      // Cleared on every config so a reused platform does not keep an earlier overlay.
      overlayTexture = null;

      if (config.getOverlayName() != null) {
         overlayTexture = config.getOverlayName() + ".png";
      }
   }
}
