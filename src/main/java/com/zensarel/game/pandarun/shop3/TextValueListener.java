package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * A tap purchases the row's data, so it requires bindData to have run.
 */
class TextValueListener implements TouchScaleButton.TapListener {
    final TextValueItem owner;

    TextValueListener(TextValueItem pSuperItem) {
        owner = pSuperItem;
    }

    @Override
    public void onTap(TouchScaleButton pButton) {
        owner.getData().purchase();
    }

}
