/*
 * Finish listener for the fade that FadeHintListener starts. Through that parent's tutorial, it
 * hides the hint sprite and then shows step 10.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class NextStepListener implements IEntityModifier.IEntityModifierListener {
	final FadeHintListener parent;

	NextStepListener(FadeHintListener parent) {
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
		// Hiding comes first. Step 10 then swaps in its own image and calls placeHint, which makes
		// the sprite visible again at full alpha.
		this.parent.layer.hintSprite.setVisible(false);
		this.parent.layer.showStep(Tutorial.STEP_10);
	}
}
