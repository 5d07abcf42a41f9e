/*
 * Buy-button handler that calls purchase() on the frame's item, so the frame's setItem must run
 * before the first tap.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.widget.TouchScaleButton;

class UpgradeBuyAction implements TouchScaleButton.TapListener {

	final UpgradeFrame frame;

	UpgradeBuyAction(UpgradeFrame frame) {
		this.frame = frame;
	}

	@Override
	public void onTap(TouchScaleButton button) {
		frame.item.purchase();
	}

}
