package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * After a successful upgrade the row is rebound, so the level, price and max state all update.
 */
class UpgradeItemListener implements TouchScaleButton.TapListener {
    final UpgradeItem owner;

    UpgradeItemListener(UpgradeItem pSuperItem) {
        owner = pSuperItem;
    }

    @Override
    public void onTap(TouchScaleButton pButton) {
        if (owner.getData().upgrade()) {
            owner.bindData(owner.getData());
        }
    }
}
