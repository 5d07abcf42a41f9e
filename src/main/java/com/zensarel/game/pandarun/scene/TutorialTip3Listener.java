/*
 * After the watched modifier ends, loads the tut_3.png region into the tutorial's hint sprite and
 * keeps the sprite hidden. It then shows the hint animation playing "good" and places the hint
 * centred across the camera at y 0.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TutorialTip3Listener implements IEntityModifier.IEntityModifierListener {
	final Tutorial owner;

	TutorialTip3Listener(Tutorial owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The region is swapped while the sprite is about to be hidden, so the new image is ready
		// before anything shows the sprite again.
		owner.hintSprite.updateRegion(TextureRegionCache.findRegion("tut_3.png"));
		owner.hintSprite.setVisible(false);
		owner.hintAnimation.setVisible(true);
		owner.hintAnimation.playAnimation("good", 0);
		// x is computed after the swap, from the sprite's width as it is then: a camera 800 wide
		// and a 240-wide sprite give 400 - 120 = 280.
		owner.placeHint(RGame.CAMERA_WIDTH * 0.5f - owner.hintSprite.getWidth()
				* 0.5f, 0);
	}
}
