/*
 * Finishes the first hint fade-out by hiding the tutorial's hint sprite and moving the tutorial to
 * step 2, reaching the tutorial through the HintFadeOutListener that created it.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HintFadeOutEndListener implements IEntityModifier.IEntityModifierListener {
	final HintFadeOutListener owner;

	HintFadeOutEndListener(HintFadeOutListener owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The sprite is hidden before showStep runs, so the next step starts with it hidden unless
		// that step shows it again.
		owner.owner.hintSprite.setVisible(false);
		owner.owner.showStep(2);
	}
}
