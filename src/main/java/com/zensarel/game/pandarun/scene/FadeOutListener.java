package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Hides and stops the black overlay once a restart or revive fade has ended.
 */
class FadeOutListener implements IEntityModifier.IEntityModifierListener {
	final GameScene owner;

	FadeOutListener(GameScene owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.fadeRect.setVisible(false);
		// Also halts any modifier left on the overlay; a later fade has to turn updates back on
		// first.
		owner.fadeRect.setIgnoreUpdate(true);
	}
}
