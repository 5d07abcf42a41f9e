package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Runs after the container's drop ends: clears the lock, settles the panel
 * and calls its onHidden hook.
 */
class PanelSettleListener implements IEntityModifier.IEntityModifierListener {

	final PanelDropListener drop;

	PanelSettleListener(PanelDropListener drop) {
		this.drop = drop;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity mE) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity mE) {
		// The lock is released before callSuperBack and onHidden run, so those calls see an unlocked
		// panel.
		drop.owner.locked = false;
		ScrollPanelBase.callSuperBack(drop.owner);
		drop.owner.onHidden();
	}

}
