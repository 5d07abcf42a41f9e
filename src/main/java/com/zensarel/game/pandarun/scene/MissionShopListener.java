/*
 * Handles taps on the mission panel's shop button: it finds the ChallengeScene, scrolls it to its
 * end and shows it on the scene with id 3, the main menu, rather than on the mission panel.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.TouchScaleButton;

import org.andengine.entity.scene.Scene;

class MissionShopListener implements TouchScaleButton.TapListener
{
    MissionShopListener(MissionScene missionScene)
    {
        this.scene = missionScene;
    }

    final MissionScene scene;

    @Override
    public void onTap(TouchScaleButton pButton)
    {
        SceneManager.findScene(ChallengeScene.class)
                .scrollToEnd()
                .showOn((Scene) SceneManager.getScene(3));
    }
}
