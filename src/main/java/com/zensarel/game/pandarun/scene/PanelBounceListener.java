/*
 * When the modifier it listens to finishes, slides scrollLeft and scrollRight between the X values
 * it was given over 0.5 seconds with a bounce ease. It also animates clipRect's bounds toward
 * scrollBg's size scaled by the container, and plays sound 48. RevealListener, chained on the
 * bounds animation, runs when it ends. The four X values are fixed at construction.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.EntityBoundsModifier;

/**
 * When its modifier finishes, slides both scroll halves with a bounce and
 * expands the clip rect to the full scroll size. {@link RevealListener} runs
 * once that expansion ends.
 */
class PanelBounceListener implements IEntityModifier.IEntityModifierListener {

	final ScrollPanelBase owner;
	private final float leftStartX;
	private final float leftEndX;
	private final float rightStartX;
	private final float rightEndX;

	PanelBounceListener(ScrollPanelBase owner, float leftStartX,
			float leftEndX, float rightStartX, float rightEndX) {
		this.owner = owner;
		this.leftStartX = leftStartX;
		this.leftEndX = leftEndX;
		this.rightStartX = rightStartX;
		this.rightEndX = rightEndX;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity mE) {

	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier,
			final IEntity mE) {
		// Clearing first means that only the new slide moves each half.
		owner.scrollLeft.clearEntityModifiers();
		owner.scrollLeft.registerEntityModifier(new MoveXModifier(
				0.5f,
				leftStartX,
				leftEndX,
				EaseBounceOut.getInstance()));

		owner.scrollRight.clearEntityModifiers();
		owner.scrollRight.registerEntityModifier(new MoveXModifier(
				0.5f,
				rightStartX, rightEndX,
				EaseBounceOut.getInstance()));

		// scrollBg's width and height are both multiplied by the container's X scale, so the clip
		// matches the panel's drawn size.
		float scaleRatio = owner.container.getScaleX();

		owner.clipRect.clearEntityModifiers();
		// RevealListener, passed in here, disables clipping, clears the lock and shows the items
		// once this bounds animation ends.
		owner.clipRect
				.registerEntityModifier(new EntityBoundsModifier(
						0.5f,
						0f,
						-owner.scrollBg.getWidth() * 0.5f * scaleRatio,
						0f,
						0f,
						0f,
						owner.scrollBg.getWidth() * scaleRatio,
						owner.scrollBg.getHeight() * scaleRatio,
						owner.scrollBg.getHeight() * scaleRatio,
						new RevealListener(this),
						EaseBounceOut.getInstance()));

		AudioManager.playSound(48);
	}

}
