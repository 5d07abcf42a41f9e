/*
 * Forwards clicks on the settings text toggles to SettingsScene.onToggleChanged, which copies the
 * state onto the row's switch and applies the option.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.ToggleTextButton;
import com.zensarel.game.fw.widget.ToggleTextButton.ToggleTextClickListener;

class OptionToggleListener implements ToggleTextClickListener {
	final SettingsScene scene;

	OptionToggleListener(SettingsScene scene) {
		this.scene = scene;
	}

	@Override
	public void onClicked(ToggleTextButton b) {
		scene.onToggleChanged(b);
	}
}
