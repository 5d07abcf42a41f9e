/*
 * Runs when step 16's 2 s delay ends. It hides the hint animation, then fades the hint sprite and
 * slides it down. It gives this listener to TutorialHideListener, which is the finish action of
 * that slide.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadOut;

class HideSwipeListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial layer;

	HideSwipeListener(Tutorial layer) {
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
		// The animation is hidden first. The sprite's old modifiers are then cleared and its alpha
		// reset, so the 0.3 s fade always starts fully opaque.
		this.layer.hintAnimation.setVisible(false);
		this.layer.hintSprite.clearEntityModifiers();
		this.layer.hintSprite.setAlpha(1);
		// Step 16 had cleared busy through placeHint; setting it here marks the closing fade as in
		// progress.
		this.layer.busy = true;
		this.layer.hintSprite.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.3f, 1, 0), new MoveYModifier(0.5f,
						this.layer.hintSprite.getY(),
						this.layer.hintSprite.getY() + 15,
						new TutorialHideListener(this),
						EaseQuadOut.getInstance())));
	}
}
