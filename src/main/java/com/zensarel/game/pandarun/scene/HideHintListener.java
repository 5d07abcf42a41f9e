/*
 * Finish listener that hides the tutorial's hint sprite. Step 7 hangs it on the hint's slide-down,
 * so the sprite turns invisible when the 0.5 s fade-out motion ends.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideHintListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial layer;

	HideHintListener(Tutorial layer) {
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
		layer.hintSprite.setVisible(false);
	}
}
