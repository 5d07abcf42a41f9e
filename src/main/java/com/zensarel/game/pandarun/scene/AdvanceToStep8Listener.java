/*
 * Finish listener that moves the tutorial on to step 8 when its modifier ends. Step 7 attaches it
 * to a 1.25 s delay, so the jump to step 8 comes after that step's 0.5 s hint fade has ended.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class AdvanceToStep8Listener implements IEntityModifier.IEntityModifierListener {
	final Tutorial layer;

	AdvanceToStep8Listener(Tutorial layer) {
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
		layer.showStep(Tutorial.STEP_8);
	}
}
