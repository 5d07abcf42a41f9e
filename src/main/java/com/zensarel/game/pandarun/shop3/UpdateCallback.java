/*
 * Relays the panel when invoked; UpgradePanel installs it as the first IAP pack's callback.
 */
package com.zensarel.game.pandarun.shop3;

import org.andengine.util.call.Callback;

class UpdateCallback implements Callback<Void> {

	final UpgradePanel panel;

	UpdateCallback(UpgradePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCallback(Void pInput) {
		panel.updateLayout();
	}
}
