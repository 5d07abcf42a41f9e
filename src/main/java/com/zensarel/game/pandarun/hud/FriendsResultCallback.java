/*
 * Acts on friend-list results by code. Code 1 shows the panel again, 2 records the prompt as shown
 * and updates the listener's visibility, and 3 shows an error message. Any other code does
 * nothing.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;

import org.andengine.util.call.Callback;

class FriendsResultCallback implements Callback<Integer> {
	final SignInPanel panel;

	FriendsResultCallback(SignInPanel signInPanel) {
		panel = signInPanel;
	}

	@Override
	public void onCallback(Integer result) {
		handleResult(result);
	}

	public void handleResult(Integer result) {
		// The value is unboxed, so a null result throws NullPointerException here.
		if (result.intValue() == 1) {
			// refresh the panel
			panel.show();
		} else if (result.intValue() == 2) {
			GamePrefs.getInstance().setPromptShown(true);
			panel.listener.updateVisibility();
		} else if (result.intValue() == 3) {
			// Code 3 picks its message by network state: a retry hint when a network is reachable,
			// otherwise a no-connection notice.
			if (AppUtil.isNetworkAvailable(RGame.getContext())) {
				panel.showMessage("Failed to get your friend list.\nPlease try again later!");
			} else {
				// no connection
				panel.showMessage("Network connection not found.");
			}
		}
	}
}
