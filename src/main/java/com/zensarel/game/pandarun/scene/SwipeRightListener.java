/*
 * Runs when step 12's 2 s delay ends. It shows the hint animation playing swipe_right and centres
 * the hint sprite, which step 12 had loaded but left hidden.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SwipeRightListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial layer;

	SwipeRightListener(Tutorial layer) {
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
		this.layer.hintAnimation.setVisible(true);
		this.layer.hintAnimation.playAnimation("swipe_right",
				0);
		// placeHint makes the sprite visible at y 100 and clears busy, which ends the wait that
		// step 12 started.
		this.layer.placeHint(RGame.CAMERA_WIDTH
				* 0.5f - this.layer.hintSprite.getWidth() * 0.5f, 0);
	}
}
