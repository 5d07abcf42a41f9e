/*
 * Forwards a tap on the sign-in button to the panel, which starts signing in and switches to the
 * waiting view.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TouchScaleButton;

class SignInButtonListener implements TouchScaleButton.TapListener {
	final SignInPanel panel;

	SignInButtonListener(SignInPanel signInPanel) {
		panel = signInPanel;
	}

	@Override
	public void onTap(TouchScaleButton btn) {
		panel.onSignInClicked();
	}
}
