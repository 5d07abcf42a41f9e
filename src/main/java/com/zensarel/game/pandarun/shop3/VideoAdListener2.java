package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * Disables the button first so a second tap cannot start another load.
 */
class VideoAdListener2 implements TouchScaleButton.TapListener {
    final VideoAdItem owner;

    VideoAdListener2(VideoAdItem pSuperItem) {
        owner = pSuperItem;
    }

    @Override
    public void onTap(TouchScaleButton pButton) {
        owner.getBuyButton().setEnabled(false);
        owner.showLoading();
    }
}
