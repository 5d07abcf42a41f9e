/*
 * Ends a layer's slide-in once the bounce modifier from SlideBounceListener finishes: it turns off
 * the scroll area's clipping, clears the in-transition flag and re-enables the layer's items.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierFinishListener implements IEntityModifier.IEntityModifierListener {
	final SlideBounceListener owner;

	ModifierFinishListener(SlideBounceListener owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.layer.scrollArea.setClipEnabled(false);
		// The transition flag is cleared before enableItems runs, so the items are enabled only
		// after the layer has left its transition state.
		owner.layer.inTransition = false;
		owner.layer.enableItems();
	}
}
