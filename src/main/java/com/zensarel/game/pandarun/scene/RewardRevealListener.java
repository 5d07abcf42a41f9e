/*
 * Listener on the reward icon's reveal sequence in MysteryBoxPopup. When the sequence finishes, it
 * shows and centers the "Tap to continue" prompt and sets canContinue, so the next touch or back()
 * finishes the current box. The start callback does nothing.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.modifier.IModifier;

class RewardRevealListener implements IEntityModifier.IEntityModifierListener {

	final MysteryBoxPopup mysteryBox;

	RewardRevealListener(MysteryBoxPopup mysteryBox) {
		super();
		this.mysteryBox = mysteryBox;
	}

	public void onRevealStart(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	public void onRevealEnd(IModifier<IEntity> pModifier, IEntity pItem) {
		mysteryBox.tapText.setVisible(true);
		mysteryBox.tapText.setText("Tap to continue");
		EntityFactory.centerHorizontally(RGame.CAMERA_WIDTH * 0.5f,
				new RectangularShape[] { mysteryBox.tapText });
		mysteryBox.canContinue = true;
	}

	/**
	 * The raw-typed library callbacks cast their arguments and forward them to the typed methods
	 * above.
	 */
	@Override
	public void onModifierStarted(IModifier pModifier, Object pItem) {
		onRevealStart((IModifier)pModifier, (IEntity)pItem);
	}

	@Override
	public void onModifierFinished(IModifier pModifier, Object pItem) {
		onRevealEnd((IModifier)pModifier, (IEntity)pItem);
	}

}
