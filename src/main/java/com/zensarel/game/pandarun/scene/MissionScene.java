/*
 * Shows the mission panel, a PanelScene with id 10 whose buildContent lays out a money backdrop,
 * shop and back buttons, a MissionPanel and several text fields on the panel's content entity.
 * showOn refills the texts from the quest manager's current quest set each time before the base
 * class slides the panel in, and back() slides it out.
 */
package com.zensarel.game.pandarun.scene;

import java.util.Locale;

import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.l.ChallengeBoard;
import com.zensarel.game.pandarun.hud.MissionPanel;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class MissionScene extends PanelScene
{
    private Text missionSetText;

    private Text rewardText;

    private Text multiplierText;

    private MissionPanel missionPanel;

    public MissionScene(Camera pCamera)
    {
        super(10, pCamera);
    }

    @Override
    protected void buildContent()
    {
        // Must run first: getContent() returns null until buildPanel has created the content
        // entity.
        buildPanel("h_missions");

        IEntity content = getContent();

        Sprite bgMoney = EntityFactory.createSprite("bg_money");
        content.attachChild(bgMoney);
        bgMoney.setScale(1);
        bgMoney.setScaleCenter(bgMoney.getWidth() * 0.5f,
                bgMoney.getHeight() * 0.5f);
        bgMoney.setAlpha(0.8f);
        // The sprite is centered on y = 168, the same value passed to stackVerticallyCentered for
        // the buttons.
        bgMoney.setPosition(0, 168 - bgMoney.getHeight() * 0.5f);
        EntityFactory.centerHorizontally(PANEL_WIDTH, bgMoney);

        TouchScaleButton bShop = EntityFactory.createButtonAttached("b_shop",
                content, this, new MissionShopListener(this));
        TouchScaleButton bBack = EntityFactory.createButtonAttached("b_back",
                content, this, new MissionBackListener(this));
        EntityFactory.centerHorizontally(PANEL_WIDTH, bShop, bBack);
        EntityFactory.stackVerticallyCentered(168, 0, bShop, bBack);

        missionPanel = new MissionPanel();
        missionPanel.setPosition(20, 74);
        content.attachChild(missionPanel);

        Text multiplierTextLabel = EntityFactory.createTextAttached("Multiplier",
                FontCache.getBitmapFont("font40.fnt"), content,
                0);
        EntityFactory.centerHorizontally(PANEL_WIDTH, multiplierTextLabel);
        multiplierTextLabel.setY(40);

        // Starts empty; showOn sets its value and recenters it, since its width changes with the
        // number.
        multiplierText = EntityFactory.createTextAttached("",
                4,
                FontCache.getBitmapFont("font64.fnt"), content,
                0x560202);
        multiplierText.setY(multiplierTextLabel.getY() + 20);

        // The second argument is the template length plus 6, extra room over the raw template for
        // the numbers set in showOn.
        missionSetText = EntityFactory.createTextAttached("Mission set #%d (%d%%)", "Mission set #%d (%d%%)"
                .length() + 6,
                FontCache.getBitmapFont("font40.fnt"), content,
                0);
        missionSetText.setPosition(20, 20);

        rewardText = EntityFactory.createTextAttached("Mission reward: Multiplier x%d", 50,
                FontCache.getBitmapFont("font32.fnt"), content,
                0);
        rewardText.setPosition(30, missionSetText.getY() + 25);

        Text notification = EntityFactory.createTextAttached(
                "*Missions can be skipped in the shop",
                FontCache.getBitmapFont("font32.fnt"), content,
                0);
        // Placed just under the mission panel, so it depends on the panel's height at build time.
        notification.setPosition(30,
                missionPanel.getY() + missionPanel.getHeight() + 5);
    }

    @Override
    public void back()
    {
        // Replaces the base back() with the slide-out animation alone.
        slideOut();
    }

    @Override
    public void showOn(Scene parentScene)
    {
        // Texts are refreshed on every show, so they reflect the quest set as it is when the panel
        // opens.
        ChallengeBoard mission = QuestManager.getInstance()
                .getQuestSet();

        // Locale.US keeps digit formatting fixed whatever the device locale; e.g. stage 3 and 40
        // give "Mission set #3 (40%)".
        missionSetText.setText(String.format(Locale.US, "Mission set #%d (%d%%)",
                mission.getCurrentStage(), mission.restoreState()));
        missionPanel.refresh();
        multiplierText.setText("x" + mission.getMultiplier());
        EntityFactory.centerHorizontally(PANEL_WIDTH, multiplierText);
        // A quest set multiplier of zero or less shows a coin reward from getCounter(); otherwise
        // the next multiplier is shown, e.g. "Mission reward: Multiplier x3".
        if (mission.getQuestSet().getMultiplier() <= 0)
        {
            rewardText.setText(String.format(Locale.US,
                    "Mission reward: %d coins", mission
                            .getQuestSet().getCounter()));
        }
        else
        {
            rewardText.setText(String.format(Locale.US,
                    "Mission reward: Multiplier x%d",
                    mission.getNextMultiplier()));
        }

        // Called last so the base showOn, which hides scroll items and starts slideIn, runs with
        // the texts already set.
        super.showOn(parentScene);
    }
}
