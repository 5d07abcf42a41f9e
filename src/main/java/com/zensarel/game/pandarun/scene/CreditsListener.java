/*
 * Tap handler for the settings credits button: each tap takes scene 6 from SceneManager and shows
 * it over scene 3, cast to an AndEngine Scene.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;
import com.zensarel.game.fw.factory.SceneManager;

import org.andengine.entity.scene.Scene;

class CreditsListener implements TapListener {
	final SettingsScene scene;

	CreditsListener(SettingsScene scene) {
		this.scene = scene;
	}

	@Override
	public void onTap(TouchScaleButton b) {
		SceneManager.getScene(6).showOn((Scene) SceneManager.getScene(3));
	}
}
