/*
 * Used as the error and close callback: whatever integer arrives, it only asks the panel's
 * listener to refresh its items, and does nothing when that listener is null.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.util.call.Callback;

class CloseCallback implements Callback<Integer> {
	final SignInPanel panel;

	CloseCallback(SignInPanel signInPanel) {
		panel = signInPanel;
	}

	@Override
	public void onCallback(Integer pCallbackValue) {
		handleClose(pCallbackValue);
	}

	public void handleClose(Integer result) {
		if (panel.listener != null) {
			panel.listener.refreshItems();
		}
	}
}
