package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Fires when the clip-rect expansion finishes; turns clipping off, clears the
 * lock and shows the items.
 */
class RevealListener implements IEntityModifier.IEntityModifierListener {

	final PanelBounceListener bounce;

	RevealListener(PanelBounceListener bounce) {
		this.bounce = bounce;

	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity mE) {

	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier,
			final IEntity mE) {

		// Clipping stays on only while the halves slide open. Turning it off here lets the items
		// draw in full.
		bounce.owner.clipRect.setClipEnabled(false);
		// The lock is released only once the whole reveal has ended.
		bounce.owner.locked = false;
		bounce.owner.showItems();
	}

}
