package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Once the panel is off screen, ends the transition, runs the base back() and the onPanelShown
 * hook, and slides in again.
 */
class ScrollMoveInEndListener implements IEntityModifier.IEntityModifierListener {
	final ScrollMoveInListener owner;

	ScrollMoveInEndListener(ScrollMoveInListener owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// inTransition is cleared before back(), onPanelShown() and slideIn() run.
		owner.owner.inTransition = false;
		// Goes through superBack to reach the base back() and skip PanelScene's own override.
		owner.owner.superBack();
		owner.owner.onPanelShown();
		owner.owner.slideIn();
	}
}
