/*
 * Follow-up for step 9, run after the tutorial's 1.75 s delay. It fades the hint sprite out and
 * hides the hint animation. Through NextStepListener, it moves the tutorial to step 10 once the
 * fade's slide completes.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadOut;

class FadeHintListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial layer;

	FadeHintListener(Tutorial layer) {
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
		// Clearing modifiers stops any fade still running on the sprite, and resetting alpha to 1
		// makes the new fade start from full opacity.
		this.layer.hintSprite.clearEntityModifiers();
		this.layer.hintSprite.setAlpha(1);
		this.layer.hintAnimation.setVisible(false);

		// Busy stays true through the fade; step 10 clears it again when it calls placeHint.
		this.layer.busy = true;
		// Alpha drops from 1 to 0 in 0.3 s while the sprite slides 15 down over 0.5 s. The
		// next-step listener sits on the slide, so it fires at 0.5 s.
		this.layer.hintSprite.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.3f, 1, 0), new MoveYModifier(0.5f,
						this.layer.hintSprite.getY(),
						this.layer.hintSprite.getY() + 15,
						new NextStepListener(this),
						EaseQuadOut.getInstance())));
	}
}
