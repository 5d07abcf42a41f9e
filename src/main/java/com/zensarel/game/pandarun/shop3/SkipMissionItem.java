package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.scene.NotEnoughCoinsPopup;
import com.zensarel.game.pandarun.hud.ScoreLabel;

import java.util.Locale;

import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

/**
 * A shop row that lets the player pay coins to skip the current mission.
 */
public class SkipMissionItem extends BaseFrame {
    private Text titleText;

    private SkipMissionItem(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTextureRegion, pVertexBufferObjectManager);
    }

    private BaseQuest mission;

    /**
     * missionId is only displayed; the quest object decides the cost and what gets submitted.
     */
    public void bindMission(BaseQuest quest, int missionId) {
        mission = quest;
        title.setText(String.format(Locale.US, "Skip mission %d", missionId));
        titleText.setText(quest.getTitle());
        subtitle.setText(String.format(Locale.US, "Skip your current mission %d", missionId));
        this.setSelectorIndex(quest.getTarget());
        setIconTexture("i_skip_mission.png");
    }

    private Callback<Void> completeCallback;

    public void setCompleteCallback(Callback<Void> pCallback) {
        completeCallback = pCallback;
    }

    /**
     * Does nothing until bindMission has set a mission.
     */
    public void attemptSkip() {
        if (mission != null) {
            GameData data = GameData.getInstance();
            long currentCoins = data.getCoins().getCoins();
            // The quest target is used as the coin price; a positive remainder means the balance
            // is short, for example a target of 500 with 320 coins gives 180 missing.
            long remainAmount = mission.getTarget() - currentCoins;

            if (remainAmount > 0) {
                NotEnoughCoinsPopup notEnoughCoinsPopup = SceneManager.findScene(NotEnoughCoinsPopup.class);
                SceneManager.attachScene(notEnoughCoinsPopup.show(remainAmount, currentCoins));
            } else {
                // Coins are deducted before the quest is submitted, and every score label is
                // refreshed so the HUD shows the new balance.
                data.getCoins().addCoins(-mission.getTarget());
                ScoreLabel.refreshAll();
                QuestManager.getInstance().submitQuest(mission);
                // The callback is optional and receives null.
                if (completeCallback != null) {
                    completeCallback.onCallback(null);
                }
                GoogleAnalyticsUtils.getInstance().onSkipMission(mission.getTitle());
            }
        }
    }

    public static SkipMissionItem create() {
        return new SkipMissionItem(TextureRegionCache.findRegion("frame_small.png"), RGame.vbo);
    }

    @Override
    public void bindContent() {
        // The tap listener is installed here rather than in the constructor, so it is attached
        // once the content exists.
        titleText = EntityFactory.createTextAttached("", 50, FontCache.getBitmapFont("font32.fnt"), this, 0x560202);
        titleText.setPosition(title.getX(), iconFrame.getY() + iconFrame.getHeight() - titleText.getHeight() - 2);
        setBuyListener(new SkipMissionListener(this));
    }
}
