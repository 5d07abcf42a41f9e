/*
 * Once the watched modifier ends, shows the tutorial's hint animation, plays "hold" and centres
 * the hint horizontally at y 0.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HoldHintScrollListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial owner;
	
	HoldHintScrollListener(Tutorial owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.hintAnimation.setVisible(true);
		owner.hintAnimation.playAnimation("hold", 0);
		// The x value centres the hint sprite on the camera: with a camera 800 wide and a 200-wide
		// sprite, x = 400 - 100 = 300.
		owner.placeHint(RGame.CAMERA_WIDTH*0.5f-owner.hintSprite.getWidth()*0.5f, 0);
	}
}
