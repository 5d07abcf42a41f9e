/*
 * Reacts to the end of a PanelScene modifier by sliding panelRoot away. Over 0.25s with sine
 * ease-out it moves from the centred y for the stored fraction to y equal to the camera height,
 * and ScrollMoveInEndListener finishes the transition.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineOut;

class ScrollMoveInListener implements IEntityModifier.IEntityModifierListener {
	/**
	 * Fraction of the camera height used to centre the panel's start position.
	 */
	private final float fraction;
	final PanelScene owner;

	ScrollMoveInListener(PanelScene owner, float fraction) {
		this.owner = owner;
		this.fraction = fraction;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.panelRoot.clearEntityModifiers();
		// The start y is (h - h*fraction)/2; with h=480 and fraction 0.8 that is (480 - 384)/2 =
		// 48, and the end y is 480.
		owner.panelRoot.registerEntityModifier(new MoveYModifier(0.25f,
				(owner.camera.getHeight() - owner.camera.getHeight() * fraction)
						* 0.5f, owner.camera.getHeight(),
				new ScrollMoveInEndListener(this), EaseSineOut.getInstance()));
	}
}
