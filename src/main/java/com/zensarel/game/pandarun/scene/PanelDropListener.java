/*
 * When the modifier it listens to finishes, replaces the container's modifiers with a 0.25-second
 * sine-eased move in Y. The move runs from the vertically centered position to the camera's
 * height, and PanelSettleListener is chained on its end.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineOut;

/**
 * When its modifier finishes, moves the container down to the frame's
 * height. Kicks off {@link PanelSettleListener} when that move completes.
 */
class PanelDropListener implements IEntityModifier.IEntityModifierListener {

	final ScrollPanelBase owner;
	/**
	 * Fraction of the camera height that the panel occupies; it is used only for the starting Y.
	 */
	private final float ratio;

	PanelDropListener(ScrollPanelBase owner, float ratio) {
		this.owner = owner;
		this.ratio = ratio;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity mE) {

	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier,
			final IEntity mE) {

		owner.container.clearEntityModifiers();

		// The start Y centers a panel of height H times ratio. Example: H 480 and ratio 0.75 give
		// (480 - 360) / 2 = 60.
		owner.container
				.registerEntityModifier(new MoveYModifier(
						0.25f,
						(owner.camera.getHeight() - owner.camera.getHeight()
								* ratio)
								* 0.5f,
						owner.camera.getHeight(),
						new PanelSettleListener(this),
						EaseSineOut.getInstance()));
	}

}
