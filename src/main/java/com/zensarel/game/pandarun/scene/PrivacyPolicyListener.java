/*
 * Handles the settings privacy button: each tap asks the game context's gotoLink to open a fixed
 * privacy-policy text address.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;

class PrivacyPolicyListener implements TapListener {
	final SettingsScene scene;

	PrivacyPolicyListener(SettingsScene scene) {
		this.scene = scene;
	}

	@Override
	public void onTap(TouchScaleButton b) {
		RGame.getContext().gotoLink("http://studio.example/privacy-policy.txt");
	}
}
