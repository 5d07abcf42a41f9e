/*
 * Receives the sign-in result that SettingsScene asks GameServices.signIn to report, and brings
 * the G+ switch, its label and the stored prompt flag in line with it.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchButton;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;

import org.andengine.util.call.Callback;

class GPlusLoginCallback implements Callback {
	private final TouchButton switchItem;
	final SettingsScene scene;

	GPlusLoginCallback(SettingsScene scene, TouchButton b) {
		this.scene = scene;
		this.switchItem = b;
	}

	@Override
	public void onCallback(Object pCallbackValue) {
		onLoginResult((Integer) pCallbackValue);
	}

	/**
	 * Status 0 keeps the switch on and marks the prompt shown, while status 1 turns the switch off
	 * and clears the flag. Both re-enable the switch that applyOption disabled; any other status
	 * leaves it disabled.
	 */
	public void onLoginResult(Integer status) {
		if (status == 0) {
			switchItem.setEnabled(true);
			GamePrefs.getInstance().setPromptShown(true);
			scene.refreshGplusLabel();
		} else if (status == 1) {
			switchItem.setEnabled(true);
			switchItem.setToggled(false);
			scene.refreshGplusLabel();
			GamePrefs.getInstance().setPromptShown(false);
		}
	}
}
