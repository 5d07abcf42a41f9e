/*
 * Follow-up for step 14, run after the tutorial's 2 s delay. It fades the hint sprite out with the
 * same 0.3 s alpha drop and 0.5 s, 15-unit slide used by the other steps, then hides the sprite
 * through HideHintOnFadeListener.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadOut;

class ResetHintListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial layer;

	ResetHintListener(Tutorial layer) {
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
		// Unlike the other fade starters, this one leaves the hint animation as it is; only the
		// sprite is stopped, made opaque and faded.
		this.layer.hintSprite.clearEntityModifiers();
		this.layer.hintSprite.setAlpha(1);

		// Busy is set for the fade, and nothing in this listener chain clears it.
		this.layer.busy = true;
		this.layer.hintSprite.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.3f, 1, 0), new MoveYModifier(0.5f,
						this.layer.hintSprite.getY(),
						this.layer.hintSprite.getY() + 15,
						new HideHintOnFadeListener(this),
						EaseQuadOut.getInstance())));
	}
}
