/*
 * Relays the panel, then has every single-use row refresh its progress; UpgradePanel installs it
 * on the second IAP pack.
 */
package com.zensarel.game.pandarun.shop3;

import org.andengine.util.call.Callback;

class RefreshItemsCallback implements Callback<Void> {
	
	final UpgradePanel panel;
	
	RefreshItemsCallback(UpgradePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCallback(Void pInput) {
		panel.updateLayout();

		for (int i = 0, size = panel.upgradeItems.size; i < size; i++) {
			panel.upgradeItems.get(i).refreshProgress();
		}
	}

}
