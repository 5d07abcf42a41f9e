/*
 * Back button of the settings panel; a tap calls SettingsScene.back, which slides the panel out.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;

class SettingsBackListener implements TapListener {
	final SettingsScene scene;

	SettingsBackListener(SettingsScene scene) {
		this.scene = scene;
	}

	@Override
	public void onTap(TouchScaleButton b) {
		scene.back();
	}
}
