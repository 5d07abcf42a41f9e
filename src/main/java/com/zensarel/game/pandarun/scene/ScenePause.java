/*
 * Builds and runs the pause panel: a backdrop with resume, retry and home buttons, the current
 * mission set with its progress, the total score, and a daily challenge panel whose timer runs
 * while the scene updates. setScore refreshes the mission line and writes the given score. show
 * refreshes server time and quests before the panel opens. After opening it, show saves game data,
 * ends the quest session and pauses music. Resume and back both slide the panel out.
 */
package com.zensarel.game.pandarun.scene;

import java.util.Locale;

import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.ChallengePanel;
import com.zensarel.game.pandarun.hud.MissionPanel;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.leaderboard.ServerClock;
import com.zensarel.game.pandarun.l.ChallengeBoard;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;

public class ScenePause extends PanelScene {

	private Text scoreText;

	private Text missionText;

	private MissionPanel missionPanel;

	private ChallengePanel statsPanel;

	public ScenePause(Camera camera) {
		super(5, camera);
	}

	@Override
	protected void buildContent() {
		IEntity panelRoot = buildPanel("h_paused");
		// Moves the header down 2 units after buildPanel has placed it.
		panelRoot.setY(panelRoot.getY() + 2);

		IEntity root = getContent();

		// Uses the same backdrop and button layout as the game-over panel: the backdrop is scaled
		// around its center with its vertical center on bgOffsetY, and the buttons are stacked
		// around that line.
		float bgOffsetY = 168;
		Sprite bg = EntityFactory.createSprite("bg_money");
		root.attachChild(bg);
		bg.setScale(1.1f);
		bg.setScaleCenter(0.5f * bg.getWidth(), 0.5f * bg.getHeight());
		bg.setAlpha(0.8f);
		bg.setPosition(0, bgOffsetY - 0.5f * bg.getHeight());
		EntityFactory.centerHorizontally(375, bg);

		TouchScaleButton resume = EntityFactory.createButtonAttached("b_resume", root, this, new TapListener() {

			@Override
			public void onTap(TouchScaleButton button) {
				resume();
			}
		});
		TouchScaleButton replay = EntityFactory.createButtonAttached("b_retry", root, this, new TapListener() {

			@Override
			public void onTap(TouchScaleButton button) {
				restart();
			}
		});
		TouchScaleButton home = EntityFactory.createButtonAttached("b_home", root, this, new TapListener() {

			@Override
			public void onTap(TouchScaleButton button) {
				goHome();
			}
		});

		EntityFactory.centerHorizontally(375, //
				resume, replay, home);
		EntityFactory.stackVerticallyCentered(bgOffsetY, 0, //
				resume, replay, home);

		missionPanel = new MissionPanel();
		root.attachChild(missionPanel);
		missionPanel.setPosition(20, 98);
		// Refreshed here so the panel has content before the first setScore.
		missionPanel.refresh();

		Text totalScoreText = EntityFactory.createTextAttached("Total Score", FontCache.getBitmapFont("font40.fnt"), root, 0);

		scoreText = EntityFactory.createTextAttached("", 20, FontCache.getBitmapFont("font50.fnt"), root, 0x560202);
		totalScoreText.setY(40);
		scoreText.setY(totalScoreText.getY() + 20);
		EntityFactory.centerHorizontally(375, totalScoreText, scoreText);

		// The capacity is the format's length plus 6, so the text still fits once the placeholders
		// become numbers.
		missionText = EntityFactory.createTextAttached("Mission set #%d (%d%%)", "Mission set #%d (%d%%)".length() + 6, FontCache.getBitmapFont("font40.fnt"), root, 0);
		missionText.setPosition(20, missionPanel.getY() - 28);

		statsPanel = ChallengePanel.createDaily(root);
	}

	@Override
	public void back() {
		slideOut();
	}

	@Override
	protected void onPanelShown() {
		// Once the panel is shown, scene 20 is shown on top of scene 4.
		SceneManager.getScene(20).showOn((Scene) SceneManager.getScene(4));
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		super.onManagedDraw(pGLState, pCamera);
	}

	@Override
	public void show(Scene scene) {
		// Server time is fetched only when ServerClock reports that it needs a fetch.
		if (ServerClock.getInstance().isNeedsFetch()) {
			ServerClock.getInstance().fetchTime();
		}

		QuestManager.getInstance().getQuestFactory().update();
		// The challenge timer is advanced one second and its values redrawn before the panel
		// appears.
		statsPanel.advanceTimer(1);
		statsPanel.refreshValues();

		super.show(scene);

		// These run after super.show, each time the pause panel opens.
		GameData.getInstance().forceSave();
		QuestManager.getInstance().finishSession();
		AudioManager.pauseMusic();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Keeps the challenge countdown running by the frame time while this scene updates.
		statsPanel.advanceTimer(pSecondsElapsed);
	}

	final void resume() {
		// Same as back: the panel slides out.
		slideOut();
	}

	final void restart() {
		SceneManager.findScene(GameScene.class).restart();
	}

	final void goHome() {
		SceneManager.switchScene(3);
	}

	public ScenePause setScore(long score) {
		missionPanel.refresh();
		ChallengeBoard csbBoard = QuestManager.getInstance().getQuestSet();
		// Locale.US keeps the number format fixed regardless of the device locale. The values are
		// the quest set's current stage and the int from restoreState, shown as a percentage; the
		// method returns this for chaining.
		missionText.setText(String.format(Locale.US, "Mission set #%d (%d%%)", Integer.valueOf(csbBoard.getCurrentStage()), Integer.valueOf(csbBoard.restoreState())));
		scoreText.setText(String.valueOf(score));
		EntityFactory.centerHorizontally(375, //
				scoreText);

		return this;
	}
}
