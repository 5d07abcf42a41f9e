/*
 * Handles taps on the main menu's mission button: it clears the quest manager's quest set before
 * showing the scene with id 10, MissionScene's id, on top of the scene with id 3, and
 * MissionScene.showOn then reads the quest set again.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.leaderboard.QuestManager;

import org.andengine.entity.scene.Scene;

class MissionClickListener implements TouchScaleButton.TapListener
{

    MissionClickListener(MainMenuScene mainMenuScene)
    {
        this.scene = mainMenuScene;
    }

    final MainMenuScene scene;

    @Override
    public void onTap(TouchScaleButton pButton)
    {
        QuestManager.getInstance().clearQuestSet();
        SceneManager.getScene(10).showOn(
                (Scene) SceneManager.getScene(3));
    }
}
