/*
 * Relays the panel when invoked; UpgradePanel shares one instance across its video rows as their
 * completion callback.
 */
package com.zensarel.game.pandarun.shop3;

import org.andengine.util.call.Callback;

class LayoutCallback implements Callback<Void> {

	final UpgradePanel panel;
	
	LayoutCallback(UpgradePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCallback(Void pInput) {
		panel.updateLayout();
	}

}
