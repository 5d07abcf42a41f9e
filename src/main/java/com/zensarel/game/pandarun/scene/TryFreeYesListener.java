/*
 * Tap handler for the TryFreeScene yes button: MissionScene2 focuses on the scene's current offer,
 * and the scene that focusMission returns is shown over scene type 3.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;

import org.andengine.entity.scene.Scene;

class TryFreeYesListener implements TapListener {
	final TryFreeScene owner;

	TryFreeYesListener(TryFreeScene owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(TouchScaleButton button) {
		SceneManager.findScene(MissionScene2.class).focusMission(owner.offer).showOn((Scene) SceneManager.getScene(3));
	}
}
