/*
 * Handles taps on the mission panel's back button by calling MissionScene.back(), which slides the
 * panel out.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;

class MissionBackListener implements TouchScaleButton.TapListener
{
    MissionBackListener(MissionScene missionScene)
    {
        this.scene = missionScene;
    }

    final MissionScene scene;

    @Override
    public void onTap(TouchScaleButton pButton)
    {
        scene.back();
    }
}
