/*
 * When its modifier finishes, this listener plays the opening slide of a panel scene, with three
 * parts. Both scroll ends bounce from their start X to their end X. The scroll area's bounds
 * animate using sizes taken from the scaled panel background. All three run for 0.5 s with a
 * bounce ease. The four X values are fixed when the listener is built. A ModifierFinishListener
 * wrapping this listener sits only on the scroll area's modifier, so it runs when that bounds
 * animation ends. A sound plays as the slide starts.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.EntityBoundsModifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

class SlideBounceListener implements IEntityModifier.IEntityModifierListener {
	final PanelScene layer;
	private final float startX;
	private final float endX;
	private final float secondStartX;
	private final float secondEndX;

	SlideBounceListener(PanelScene layer, float startX, float endX, float pStartX, float pEndX) {
		this.layer = layer;
		this.startX = startX;
		this.endX = endX;
		this.secondStartX = pStartX;
		this.secondEndX = pEndX;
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

		// Clearing each target's modifiers before registering keeps an earlier slide from running
		// alongside the new one.
		layer.scrollLeft.clearEntityModifiers();
		layer.scrollLeft.registerEntityModifier(new MoveXModifier(0.5f,
				startX, endX, EaseBounceOut.getInstance()));

		this.layer.scrollRight.clearEntityModifiers();
		this.layer.scrollRight.registerEntityModifier(new MoveXModifier(0.5f,
				secondStartX, secondEndX, EaseBounceOut.getInstance()));

		// The root's X scale is applied to both widths and heights below. For example, a 400 by
		// 300 background at scale 0.5 gives 200 and 150, and an offset of -100.
		float scale = this.layer.panelRoot.getScaleX();

		layer.scrollArea.clearEntityModifiers();
		layer.scrollArea.registerEntityModifier(new EntityBoundsModifier(0.5f,
				0, -layer.scrollBg.getWidth() * 0.5f * scale, 0, 0, 0,
				layer.scrollBg.getWidth() * scale, layer.scrollBg.getHeight()
						* scale, layer.scrollBg.getHeight() * scale,
				new ModifierFinishListener(this),
				EaseBounceOut.getInstance()));

		AudioManager.playSound(48);
	}
}
