/*
 * Runs when step 9's opening fade ends. It swaps the hint sprite to the step 9 image, starts the
 * "good" animation and re-centres the hint.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ShowGoodHintListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial layer;

	ShowGoodHintListener(Tutorial layer) {
		this.layer = layer;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		this.handleStart(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		this.handleFinish(pModifier, pItem);
	}

	public void handleStart(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {
		layer.hintSprite.updateRegion(TextureRegionCache.findRegion("tut_9.png"));
		// The sprite is hidden here, but placeHint below sets it visible again at alpha 1 and
		// clears busy, so the new image ends up shown.
		layer.hintSprite.setVisible(false);
		layer.hintAnimation.setVisible(true);
		layer.hintAnimation.playAnimation("good", 0);
		// Centres the sprite horizontally. With an 800-wide camera and a 200-wide sprite, x = 400
		// - 100 = 300; placeHint then sets y to 100.
		layer.placeHint(RGame.CAMERA_WIDTH
				* 0.5f - layer.hintSprite.getWidth() * 0.5f, 0);
	}
}
