/*
 * Finish listener that runs a tutorial step callback when the delay modifier it is attached to
 * ends. showAfterDelay on the tutorial creates it, so the callback fires after the chosen delay.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CallbackListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial layer;
	private final Tutorial.StepCallback pCallback;

	CallbackListener(Tutorial layer, Tutorial.StepCallback pCallback) {
		this.layer = layer;
		this.pCallback = pCallback;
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

	/**
	 * A null callback is allowed: the delay still runs, and nothing is executed when it ends.
	 */
	public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {
		if (pCallback != null) {
			pCallback.run();
		}
	}
}
