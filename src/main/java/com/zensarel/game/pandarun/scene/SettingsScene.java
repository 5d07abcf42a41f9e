/*
 * Builds the settings panel with three option rows: sound, graphics quality and G+ sign-in, each
 * shown as an icon switch, a status label and a text toggle. The switches, statusLabels and
 * toggleButtons arrays are parallel, indexed by SOUND_ROW, HD_ROW and GPLUS_ROW.
 * OptionSwitchListener or OptionToggleListener routes a click on either control of a row here,
 * where it is copied onto the other control and then applied by applyOption. showOn reloads all
 * three rows from GamePrefs and GameServices before the panel appears, and GPlusLoginCallback
 * updates the G+ row when sign-in answers.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.ToggleTextButton;
import com.zensarel.game.fw.widget.ToggleTextButton.ToggleTextClickListener;
import com.zensarel.game.fw.widget.TouchButton;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.GameServices;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;

public class SettingsScene extends PanelScene {

	private static final int SOUND_ROW = 0;
	private static final int HD_ROW = 1;
	private static final int GPLUS_ROW = 2;

	private Text[] statusLabels;

	private TouchButton[] switches;
	private ToggleTextButton[] toggleButtons;

	public SettingsScene(Camera camera) {
		super(7, camera);
	}

	@Override
	protected void buildContent() {
		buildPanel("h_settings");
		IEntity content = getContent();

		// Frame placed at (19, 31); the option rows are centred vertically inside it.
		Sprite frame = EntityFactory.createSpriteAt("frame_big", 19, 31);
		content.attachChild(frame);

		{
			// money background
			Sprite bgMoney = EntityFactory.createSprite("bg_money");
			content.attachChild(bgMoney);
			bgMoney.setScale(1.1f);
			bgMoney.setScaleCenter(bgMoney.getWidth() * 0.5f, bgMoney.getHeight() * 0.5f);
			bgMoney.setAlpha(0.8f);
			// Centred at y 168 and x 375, the same anchor the four buttons are stacked around, so
			// the buttons sit on it.
			bgMoney.setPosition(0, 168 - bgMoney.getHeight() * 0.5f);
			EntityFactory.centerHorizontally(375, bgMoney);
		}

		TouchScaleButton b_privacy = EntityFactory.createButtonAttached("b_privacy", content, this,
				new PrivacyPolicyListener(this));
		TouchScaleButton b_credits = EntityFactory.createButtonAttached("b_credits", content, this,
				new CreditsListener(this));
		TouchScaleButton b_rate = EntityFactory.createButtonAttached("b_rateus", content, this, new RateUsListener(this));
		TouchScaleButton b_back = EntityFactory.createButtonAttached("b_back", content, this, new SettingsBackListener(this));

		EntityFactory.centerHorizontally(375, b_privacy, b_credits, b_rate, b_back);
		// The buttons are stacked in the order listed here, which differs from the order they were
		// created in.
		EntityFactory.stackVerticallyCentered(168, 0, b_credits, b_privacy, b_rate, b_back);

		// option switches
		switches = new TouchButton[3];
		toggleButtons = new ToggleTextButton[switches.length];
		final OptionSwitchListener switchListener = new OptionSwitchListener(this);
		switches[SOUND_ROW] = EntityFactory
				.createTwoStateButtonAttached("i_sound_on", "i_sound_off", content, this, switchListener);
		switches[HD_ROW] = EntityFactory.createTwoStateButtonAttached("i_hd_on", "i_hd_off", content, this,
				switchListener);
		switches[GPLUS_ROW] = EntityFactory.createTwoStateButtonAttached("i_g_plus_connected",
				"i_g_plus_disconnected", content, this, switchListener);

		// Centres the block of rows in the frame, using row 0's height for every row with 5-unit
		// gaps. A frame height of 300 and a switch height of 60 give a block of 3 × 60 + 2 × 5 =
		// 190 and a margin of 55.
		float topMargin = (frame.getHeight() - (switches[SOUND_ROW].getHeight() * switches.length + 5 * (switches.length - 1))) * 0.5f;
		float startY = frame.getY() + topMargin;

		IFont font = FontCache.getBitmapFont("font32.fnt");
		// The G+ text is replaced by refreshGplusLabel each time the panel is shown.
		String[] choices = { "Affects all sounds and music", "Change graphics quality",
				"disconnect your G+ acccountxxxxxxxxxx" };

		statusLabels = new Text[switches.length];
		float labelY;
		float labelX;
		float labelWidth;
		for (int i = 0; i < switches.length; i++) {
			labelY = startY + i * (switches[SOUND_ROW].getHeight() + 5);
			labelX = frame.getX() + 20;
			labelWidth = switches[SOUND_ROW].getWidth();

			switches[i].setPosition(labelX, labelY);

			Text label = statusLabels[i] = EntityFactory.createTextAttached(choices[i], font, content, 0);
			// Each label sits 10 to the right of its switch, with its bottom 5 above the bottom of
			// the row.
			label.setPosition(labelX + labelWidth + 10, labelY + switches[SOUND_ROW].getHeight() - label.getHeight() - 5);
		}

		// Toggles share the labels' x, 10 past the switch, and sit 5 below the top of each row.
		final float toggleX = frame.getX() + 20 + switches[SOUND_ROW].getWidth() + 10;
		final float toggleY = startY + 5;

		ToggleTextClickListener l = new OptionToggleListener(this);
		font = FontCache.getBitmapFont("font40.fnt");
		{
			// sound
			final int toggleId = SOUND_ROW;
			float y = toggleY + toggleId * (switches[SOUND_ROW].getHeight() + 5);

			toggleButtons[toggleId] = AppUtil.applyColor(
					EntityFactory.createTwoLineTextAt("Sound On", "Sound Off", font, toggleX, y, content, this, l),
					5636610).setScales(1, 1);

		}

		{
			// hd
			final int toggleId = HD_ROW;
			float y = toggleY + toggleId * (switches[SOUND_ROW].getHeight() + 5);

			toggleButtons[toggleId] = AppUtil.applyColor(
					EntityFactory.createTwoLineTextAt("Graphics HD", "Graphics SD", font, toggleX, y, content, this, l),
					5636610).setScales(1, 1);
		}

		{
			// gplus
			final int toggleId = GPLUS_ROW;
			float y = toggleY + toggleId * (switches[SOUND_ROW].getHeight() + 5);

			toggleButtons[toggleId] = AppUtil.applyColor(
					EntityFactory.createTwoLineTextAt("Logout of G+", "Login to G+", font, toggleX, y, content, this, l),
					5636610).setScales(1, 1);
		}

	}

	@Override
	public void back() {
		// Slides the panel out; SettingsBackListener routes the back button here.
		slideOut();
	}

	@Override
	public void showOn(org.andengine.entity.scene.Scene pPanelScene) {
		// Each switch's state comes from the stored preferences, and the text toggle copies the
		// switch.
		switches[SOUND_ROW].setToggled(GamePrefs.getInstance().isSoundEnabled());
		toggleButtons[SOUND_ROW].setToggled(switches[SOUND_ROW].isToggled());

		switches[HD_ROW].setToggled(GamePrefs.getInstance().isHdGraphics());
		toggleButtons[HD_ROW].setToggled(switches[HD_ROW].isToggled());

		// Re-enabled because applyOption disables it while a sign-in is pending. Its toggled state
		// follows GameServices' current sign-in status.
		switches[GPLUS_ROW].setEnabled(true);
		switches[GPLUS_ROW].setToggled(GameServices.getInstance().isSignedIn());
		refreshGplusLabel();

		// The rows are synced before the base class shows the panel.
		super.showOn(pPanelScene);
	}

	// /////////////////////////////////////////////////////////////////////////
	// Listening for switch click event
	// /////////////////////////////////////////////////////////////////////////

	void onToggleChanged(ToggleTextButton b) {
		// Finds the row by identity, and a button that is not in the array changes nothing. The
		// switch copies the toggle before applyOption, which may revert both controls for the HD
		// row.
		for (int i = 0; i < toggleButtons.length; i++) {
			if (toggleButtons[i] == b) {
				switches[i].setToggled(b.isToggled());
				applyOption(i, b.isToggled(), switches[i]);
				break;
			}
		}
	}

	void onSwitchChanged(TouchButton b) {
		// Mirror of onToggleChanged: the row's text toggle copies the switch, then applyOption
		// acts on the new value.
		for (int i = 0; i < switches.length; i++) {
			if (switches[i] == b) {
				toggleButtons[i].setToggled(b.isToggled());
				applyOption(i, b.isToggled(), switches[i]);
				break;
			}
		}
	}

	/**
	 * Acts on a row's new value; value is the state the user just selected, and b is that row's
	 * switch.
	 */
	private void applyOption(int type, boolean value, TouchButton b) {
		switch (type) {
		case SOUND_ROW:
			if (value) {
				AudioManager.enable(2, -1);
				AudioManager.playMusicAt(0, 0.5f, false);
			} else {
				AudioManager.disable(2);
			}
			break;

		case HD_ROW:
			// The HD choice is not applied here. Both controls return to their previous state, and
			// the graphics-change overlay is shown over this panel instead.
			switches[type].setToggled(!value);
			toggleButtons[type].setToggled(switches[type].isToggled());

			SceneManager.findScene(OverlayDialog.class).prepareGraphicsChange().showOn((Scene) this);
			break;
		case GPLUS_ROW:
			if (value) {
				// The switch stays disabled until GPlusLoginCallback reports the result, so
				// further taps cannot start a second sign-in.
				switches[type].setEnabled(false);
				GameServices.getInstance().signIn(new GPlusLoginCallback(this, b), null);
			} else {
				b.setEnabled(true);
				// Signing out also clears the prompt flag, as the failure path in
				// GPlusLoginCallback does.
				GameServices.getInstance().signOut();
				refreshGplusLabel();
				GamePrefs.getInstance().setPromptShown(false);
			}
			break;
		}
	}

	/**
	 * Copies the G+ switch state onto its text toggle and picks the matching status text.
	 * GPlusLoginCallback calls this after changing the switch.
	 */
	final void refreshGplusLabel() {
		final boolean toggled = switches[GPLUS_ROW].isToggled();
		toggleButtons[GPLUS_ROW].setToggled(toggled);

		if (toggled) {
			statusLabels[GPLUS_ROW].setText("disconnect your G+ acccount");
		} else {
			statusLabels[GPLUS_ROW].setText("Connect to your G+ acccount");
		}
	}

}
