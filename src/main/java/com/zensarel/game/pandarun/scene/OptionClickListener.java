/*
 * Handles taps on the main menu's option button by showing the scene with id 7 on top of the scene
 * with id 3, the main menu's id.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.TouchScaleButton;

import org.andengine.entity.scene.Scene;

class OptionClickListener implements TouchScaleButton.TapListener
{

    OptionClickListener(MainMenuScene mainMenuScene)
    {
        this.scene = mainMenuScene;
    }

    final MainMenuScene scene;

    @Override
    public void onTap(TouchScaleButton pButton)
    {
        SceneManager.getScene(7).showOn(
                (Scene) SceneManager.getScene(3));
    }
}
