/*
 * The revive dialog's No button: a tap goes through ReviveDialog.back, so it is ignored while the
 * dialog is locked, like the back key.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;

class ReviveNoListener implements TapListener {
	final ReviveDialog scene;

	ReviveNoListener(ReviveDialog scene) {
		this.scene = scene;
	}

	@Override
	public void onTap(TouchScaleButton b) {
		scene.back();
	}
}
