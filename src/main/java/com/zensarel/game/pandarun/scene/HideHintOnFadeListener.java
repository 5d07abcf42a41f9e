/*
 * Finish listener that ResetHintListener creates for its fade-out. It reaches the tutorial through
 * that parent and hides the hint sprite when the slide ends.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideHintOnFadeListener implements IEntityModifier.IEntityModifierListener {
	final ResetHintListener parent;

	HideHintOnFadeListener(ResetHintListener parent) {
		this.parent = parent;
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
		// Only the sprite is hidden; the hint animation and the busy flag stay as they are.
		this.parent.layer.hintSprite.setVisible(false);
	}
}
