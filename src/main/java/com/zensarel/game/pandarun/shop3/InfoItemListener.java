package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * Refreshes the row only when tryUse reports success, so a failed use leaves the text unchanged.
 */
class InfoItemListener implements TouchScaleButton.TapListener {
    final InfoItem owner;

    InfoItemListener(InfoItem infoItem) {
        owner = infoItem;
    }

    @Override
    public void onTap(TouchScaleButton pButton) {
        if (owner.getItem().tryUse()) {
            owner.refreshProgress();
        }
    }
}
