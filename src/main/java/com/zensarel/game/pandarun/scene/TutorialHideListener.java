/*
 * When the watched modifier ends, hides the hint animation and hint sprite of the layer reached
 * through HideSwipeListener, then shows step 17.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TutorialHideListener implements IEntityModifier.IEntityModifierListener {
	final HideSwipeListener owner;
	
	TutorialHideListener(HideSwipeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(
			final IModifier<IEntity> pModifier, IEntity pItem) {
		// Both hint visuals are hidden before showStep, so step 17 starts with neither on screen
		// unless that step shows them.
		owner.layer.hintAnimation.setVisible(false);
		owner.layer.hintSprite.setVisible(false);
		owner.layer.showStep(17);
	}
	
}
