/*
 * Once the watched modifier ends, shows the tutorial's hint animation and starts its "hold"
 * animation, without moving the hint.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HoldHintListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial owner;
	
	HoldHintListener(Tutorial owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The animation is made visible before it is played, so the first frame of "hold" is
		// drawn.
		owner.hintAnimation.setVisible(true);
		owner.hintAnimation.playAnimation("hold", 0);
	}

}
