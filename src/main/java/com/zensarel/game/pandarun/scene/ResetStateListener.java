/*
 * Sends the tutorial back to step 0 once the watched modifier finishes; nothing happens when the
 * modifier starts.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResetStateListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial owner;

	ResetStateListener(Tutorial owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.showStep(0);
	}
}
