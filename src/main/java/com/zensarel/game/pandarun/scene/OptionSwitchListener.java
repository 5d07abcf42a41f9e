/*
 * Forwards each click on a settings icon switch to SettingsScene.onSwitchChanged, which finds the
 * switch's row and applies the option.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchButton;
import com.zensarel.game.fw.widget.TouchButton.ButtonClickListener;

class OptionSwitchListener implements ButtonClickListener {
	final SettingsScene scene;

	OptionSwitchListener(SettingsScene scene) {
		this.scene = scene;
	}

	@Override
	public void onClicked(TouchButton b) {
		scene.onSwitchChanged(b);
	}
}
