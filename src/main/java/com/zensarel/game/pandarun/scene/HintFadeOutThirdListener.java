/*
 * Starts the third exit animation of the tutorial's hint sprite once the watched modifier
 * finishes. A 0.3s fade to alpha 0 runs together with a 0.5s, 15 pixel quadratic ease-out drop,
 * and the tutorial is flagged busy. HintFadeOutThirdEndListener hides the sprite and shows step 6
 * when the drop ends.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadOut;

class HintFadeOutThirdListener implements IEntityModifier.IEntityModifierListener {
	final Tutorial owner;
	
	HintFadeOutThirdListener(Tutorial owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Old modifiers are cleared and alpha is set back to 1.0 first, so the fade does not start
		// from a leftover partial value.
		owner.hintSprite.clearEntityModifiers();
		owner.hintSprite.setAlpha(1.0f);
		owner.busy = true;
		owner.hintAnimation.setVisible(false);
		// Only the 0.5s drop has a listener, so step 6 follows the drop and not the shorter fade;
		// y=200 ends at y=215.
		owner.hintSprite.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.3f, 1.0f, 0.0f), new MoveYModifier(0.5f, owner.hintSprite.getY(), owner.hintSprite.getY()+15f, new HintFadeOutThirdEndListener(this), EaseQuadOut.getInstance())));
	}
}
