package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * Forwards a tap on the row to the owner's skip attempt.
 */
class SkipMissionListener implements TouchScaleButton.TapListener {
    final SkipMissionItem owner;

    SkipMissionListener(SkipMissionItem skipMissionItem) {
        owner = skipMissionItem;
    }

    @Override
    public void onTap(TouchScaleButton pButton) {
        owner.attemptSkip();
    }
}
