/*
 * Finishes the second hint fade-out by hiding the tutorial's hint sprite and moving the tutorial
 * to step 4, reaching the tutorial through the HintFadeOutSecondListener that created it.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HintFadeOutSecondEndListener implements IEntityModifier.IEntityModifierListener {
	final HintFadeOutSecondListener owner;
	
	HintFadeOutSecondEndListener(HintFadeOutSecondListener owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The sprite is hidden first, so step 4 starts with it invisible unless that step shows it
		// again.
		owner.owner.hintSprite.setVisible(false);
		owner.owner.showStep(4);
	}
}
