/*
 * Handles taps on the main menu's shop button: it finds the ChallengeScene, scrolls it to its
 * start and shows it on the scene with id 3, whereas the mission panel's shop button scrolls it to
 * its end.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.TouchScaleButton;

import org.andengine.entity.scene.Scene;

class ShopClickListener implements TouchScaleButton.TapListener
{

    ShopClickListener(MainMenuScene mainMenuScene)
    {
        this.scene = mainMenuScene;
    }

    final MainMenuScene scene;

    @Override
    public void onTap(TouchScaleButton pButton)
    {
        SceneManager.findScene(ChallengeScene.class)
                .scrollToStart().showOn((Scene) SceneManager.getScene(3));
    }
}
