/*
 * Per-frame handler that counts up the coin amount in the mystery box title. It raises the popup's
 * shown value toward the rolled reward at countSpeed units per second and clamps it at the target.
 * It re-centers the text each frame because the text width changes as digits are added.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;

import java.util.Locale;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.RectangularShape;

class CountUpTextHandler implements IUpdateHandler {

	final MysteryBoxPopup mysteryBox;

	CountUpTextHandler(MysteryBoxPopup mysteryBox) {
		super();
		this.mysteryBox = mysteryBox;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// Once the shown value equals the reward, this does nothing, though the handler stays
		// registered until rollAndGiveReward clears the title's handlers.
		if (mysteryBox.displayedValue < mysteryBox.rewardValue) {
			mysteryBox.displayedValue += mysteryBox.countSpeed * pSecondsElapsed;
			if (mysteryBox.displayedValue > mysteryBox.rewardValue) {
				mysteryBox.displayedValue = mysteryBox.rewardValue;
			}

			mysteryBox.titleText.setText(String.format(Locale.US, "Found     %d", (int) mysteryBox.displayedValue));
			EntityFactory.centerHorizontally(RGame.CAMERA_WIDTH * 0.5f,
					new RectangularShape[] { mysteryBox.titleText });
		}
	}

	@Override
	public void reset() {
	}
}
