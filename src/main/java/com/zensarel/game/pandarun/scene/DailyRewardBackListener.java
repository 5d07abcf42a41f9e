/*
 * Routes every tap on the registered button to the owning DailyRewardScreen's back(), which slides
 * the panel out.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;

class DailyRewardBackListener implements TouchScaleButton.TapListener {
    final DailyRewardScreen screen;

    DailyRewardBackListener(DailyRewardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTap(TouchScaleButton self) {
        screen.back();
    }
}
