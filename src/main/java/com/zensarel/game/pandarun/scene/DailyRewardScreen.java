/*
 * Builds a daily reward panel with five day frames, a reward timer, a coin bar and a back button.
 * The highlighted day follows the quest streak. onShow syncs the server clock if needed and
 * updates the quest state before the scene shows. After that, each frame advances the timer and
 * redoes the highlight only when advanceTimer returns true.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.l.DailyChallenge;
import com.zensarel.game.pandarun.hud.ChallengePanel;
import com.zensarel.game.pandarun.hud.CoinHud;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.leaderboard.ServerClock;

import java.util.Locale;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DailyRewardScreen extends PanelScene {
	private static final int FRAME_COLOR = 0xe2c59f;
	private Rectangle[] dayFrames;
	private Sprite[] dayIcons;
	private Text[] dayLabels;
	private ChallengePanel rewardTimer;
	private CoinHud rewardBar;

	public DailyRewardScreen(Camera camera) {
		super(13, camera);
	}

	@Override
	protected void buildContent() {
		IEntity dailyChallenge = this.buildPanel("h_daily_challenge");
		if (dailyChallenge != null) {
			dailyChallenge.setY(dailyChallenge.getY() + 6);
		}

		IEntity root = this.getContent();

		Sprite moneyBg = EntityFactory.createSprite("bg_money");
		root.attachChild(moneyBg);
		moneyBg.setScale(0.8f);
		moneyBg.setScaleCenter(moneyBg.getWidth() * 0.5f,
				moneyBg.getHeight() * 0.5f);
		moneyBg.setAlpha(0.8f);
		// Setting y to 180 minus half the height puts the background's vertical center at y 180.
		moneyBg.setPosition(0, 180 - moneyBg.getHeight() * 0.5f);
		EntityFactory.centerHorizontally(375f, moneyBg);

		TouchScaleButton backButton = EntityFactory.createButtonAttached("b_back", root, this,
				new DailyRewardBackListener(this));

		EntityFactory.stackVerticallyCentered(180, 0f, backButton);

		Sprite frameHolder = EntityFactory.createSpriteAttached("frame_huge2", root);
		dayFrames = new Rectangle[5];
		dayIcons = new Sprite[dayFrames.length];
		dayLabels = new Text[dayFrames.length];

		VertexBufferObjectManager vertexBufferObjectManager = RGame.vbo;
		IFont font = FontCache.getBitmapFont("font32.fnt");
		// Frames 0 to 3 are small 72 by 53 boxes labelled "day 1" to "day 4"; the last frame is a
		// 107 by 114 box labelled "day 5+".
		for (int i = 0; i < dayFrames.length; i++) {
			if (i < dayFrames.length - 1) {
				dayFrames[i] = new Rectangle(0, 0, 72, 53,
						vertexBufferObjectManager);

				dayLabels[i] = EntityFactory.createTextAttached(
						String.format(Locale.US, "day %d", i + 1), font, dayFrames[i], 0x560202);
				
				dayIcons[i] = EntityFactory.createSpriteAttached("icon_pack" + (i + 1), dayFrames[i]);
			} else {
				dayFrames[i] = new Rectangle(0, 0, 107, 114,
						vertexBufferObjectManager);

				dayLabels[i] = EntityFactory.createTextAttached(
						String.format(Locale.US, "day %d+", i + 1), font, dayFrames[i], 0x560202);
				
				dayIcons[i] = EntityFactory.createSpriteAttached("icon_pack" + (i + 1), dayFrames[i]);
			}
			
			EntityFactory.centerHorizontally(dayFrames[i].getWidth() * 0.5f, dayLabels[i]);
			dayLabels[i].setY(-2);
			// This overrides the centred X set just above, right-aligning the label 5 px inside
			// the frame's right edge.
			dayLabels[i].setX(dayFrames[i].getX() + dayFrames[i].getWidth()- dayLabels[i].getWidth() - 5);
			frameHolder.attachChild(dayFrames[i]);
			AppUtil.applyColor(dayFrames[i], FRAME_COLOR);
		}

		float marginX = 8;
		float marginY = 8;

		// The row width is two small frames plus two margins plus the large frame: 72*2 + 8*2 +
		// 107 = 267. The height is the large frame's 114, and startX and startY center that block
		// inside frameHolder.
		float totalWidth = dayFrames[0].getWidth() * 2 + marginX * 2
				+ dayFrames[dayFrames.length - 1].getWidth();
		float totalHeight = dayFrames[dayFrames.length - 1].getHeight();
		float startX = (frameHolder.getWidth() - totalWidth) * 0.5f;
		float startY = (frameHolder.getHeight() - totalHeight) * 0.5f;
		// Frames 0 and 1 form the top row. After the loop, startX has moved on by 2 * (72 + 8) =
		// 160, which is where the large last frame is placed.
		for (int i = 0; i < 2; i++) {
			dayFrames[i].setX(startX);
			dayFrames[i].setY(startY);
			startX += dayFrames[i].getWidth() + marginX;
		}
		dayFrames[dayFrames.length - 1].setPosition(startX, startY);
		// The second row starts 53 + 8 = 61 below the first, so the two small rows span 53 + 8 +
		// 53 = 114, matching the large frame's height; frames 2 and 3 sit under frames 0 and 1.
		startY += dayFrames[0].getHeight() + marginY;
		for (int i = 2; i < 4; i++) {
			dayFrames[i].setX(dayFrames[i - 2].getX());
			dayFrames[i].setY(startY);
		}
		
		for (int i = 0; i < dayFrames.length; i++) {
			if (i < dayFrames.length -1) {
				EntityFactory.centerIn(dayIcons[i], dayFrames[i].getWidth(), dayFrames[i].getHeight() + 10 );
			} else {
				EntityFactory.centerOn(dayIcons[i], dayFrames[i]);
			}
		}

		frameHolder.setPosition(20, 75);
		
		rewardTimer = ChallengePanel.createWeekly(root);
		Text rewardText = EntityFactory.createTextAttached("Reward", 
				FontCache.getBitmapFont("font40.fnt"), root, 0);
		rewardBar = CoinHud.createBig();
		rewardBar.attachTo(root);
		rewardText.setY(35);
		rewardBar.layoutAt(0, 22 + rewardText.getY());
		// Shows 1500 until highlightCurrentDay sets the quest progress; setCenterX follows each
		// setValue so the bar stays centered on x 375.
		rewardBar.setValue(1500L);
		rewardBar.setCenterX(375);
		EntityFactory.centerHorizontally(375f, rewardText, backButton);
	}

	@Override
	public void back() {
		this.slideOut();
	}

	@Override
	public void onShow(Scene pScene) {
		if (ServerClock.getInstance().isNeedsFetch()) {
			ServerClock.getInstance().fetchTime();
		}
		QuestManager.getInstance().getQuestFactory().update();
		// The timer is advanced and its values refreshed before super.onShow, so the panel appears
		// with current values instead of waiting for the first frame update.
		rewardTimer.advanceTimer(1);
		rewardTimer.refreshValues();
		this.refresh();
		super.onShow(pScene);
	}

	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (rewardTimer.advanceTimer(pSecondsElapsed)) {
			this.refresh();
		}
	}

	private void refresh() {
		this.highlightCurrentDay();
	}
	
	private void highlightCurrentDay() {
		DailyChallenge quest = QuestManager.getInstance().getQuestFactory();
		int currDay = quest.getStreakCount();
		if (currDay < 0) {
			return;
		}
		// The streak count is used directly as the frame index, so a streak of 0 lights "day 1".
		// Any streak of 5 or more lights the last frame; for example, 7 is clamped to 4. A
		// negative streak leaves everything unchanged.
		if (currDay >= dayFrames.length) {
			currDay = dayFrames.length - 1;
		}
		for (int i = 0; i < dayFrames.length; i++) {
			if (i != currDay) {
				AppUtil.applyColor(dayFrames[i], FRAME_COLOR);
				dayFrames[i].setAlpha(0.25f);
				AppUtil.applyColor(dayLabels[i], 0);
			} else {
				AppUtil.applyColor(dayFrames[i], FRAME_COLOR);
				dayFrames[i].setAlpha(1f);
				AppUtil.applyColor(dayLabels[i], 0x560202);
			}
		}
		
		rewardBar.setValue(quest.getCurrentQuestProgress());
		rewardBar.setCenterX(375);
	}

}
