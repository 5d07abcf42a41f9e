package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * A tap hands the purchase to the bound bundle, so it requires bindData to have run.
 */
class PowerStackListener implements TouchScaleButton.TapListener {
    final PowerStackItem owner;

    PowerStackListener(PowerStackItem pSuperItem) {
        owner = pSuperItem;
    }

    @Override
    public void onTap(TouchScaleButton pButton) {
        owner.stackData.purchase();
    }

}
