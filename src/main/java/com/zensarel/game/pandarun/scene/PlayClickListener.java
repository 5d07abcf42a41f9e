/*
 * Handles taps on the play button: it restarts the GameScene found through SceneManager, then
 * makes it replace the current scene rather than showing it as a child, so each play begins from a
 * reset game.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.TouchScaleButton;

class PlayClickListener implements TouchScaleButton.TapListener
{

    PlayClickListener(MainMenuScene mainMenuScene)
    {
        this.scene = mainMenuScene;
    }

    final MainMenuScene scene;

    @Override
    public void onTap(TouchScaleButton pButton)
    {
        GameScene gameScene = SceneManager.findScene(GameScene.class);
        gameScene.restart();
        SceneManager.replaceScene(gameScene);
    }
}
