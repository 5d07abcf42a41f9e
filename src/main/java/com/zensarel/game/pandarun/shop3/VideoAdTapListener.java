package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * Disables the button first so a second tap cannot start another load.
 */
class VideoAdTapListener implements TouchScaleButton.TapListener {
    final VideoAdItem owner;

    VideoAdTapListener(VideoAdItem pSuperItem) {
        owner = pSuperItem;
    }

    @Override
    public void onTap(TouchScaleButton pButton) {
        // Disabled before loading starts; this listener never turns it back on.
        owner.getBuyButton().setEnabled(false);
        owner.showLoading();
    }
}
