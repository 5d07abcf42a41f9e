/*
 * A panel with two views: a prompt made of a title, an optional coin subtitle and a sign-in
 * button, and a waiting view made of a spinning loading sprite and status text. show picks the
 * view. When the player is already signed in, it registers resultCallback and closeCallback and
 * shows the waiting view; otherwise it shows the prompt. Tapping the button passes the same two
 * callbacks to signIn, and FriendsResultCallback and CloseCallback then update this panel and its
 * FriendsPanel listener. Everything stays hidden until show is called, and taps reach the button
 * only after registerTouchArea.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.GameServices;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;

public class SignInPanel extends Entity {
	private Text titleText, subtitleText;
	private TouchScaleButton signInButton;
	private Text statusText;
	private Sprite loadingSprite;

	private float contentWidth, contentHeight;
	private Callback<Integer> resultCallback;
	private Callback<Integer> closeCallback;

	/**
	 * Package-visible so the callbacks can reach it. CloseCallback checks it for null, but
	 * FriendsResultCallback's code 2 calls it without checking.
	 */
	FriendsPanel listener;

	public SignInPanel(FriendsPanel friendsPanel) {
		listener = friendsPanel;

		String message = "Sign in with G+ to compete with friends";
		titleText = EntityFactory.createTextAttached(message,
				FontCache.getBitmapFont("font32.fnt"), this, 0);
		// The run of spaces leaves a gap where the coin sprite, attached inside the subtitle at
		// (47, 1), is drawn.
		message = "and get     2000 for free!";
		// The capacity is five characters more than the initial text, so later setText calls must
		// stay within that length.
		subtitleText = EntityFactory.createTextAttached(message,
				message.length() + 5, FontCache.getBitmapFont("font32.fnt"),
				this, 0);
		EntityFactory.createSpriteAttachedAt("coin_hud_small", subtitleText,
				47, 1);
		signInButton = EntityFactory.createButtonAttached("b_sign_in", this,
				null, new SignInButtonListener(this));
		loadingSprite = EntityFactory.createSpriteAttached("loading", this);
		// Starts empty with room for 100 characters, so every text passed to showMessage must fit
		// in that.
		statusText = EntityFactory.createTextWithOptions("", 100,
				FontCache.getBitmapFont("font32.fnt"), this, 0,
				new TextOptions(HorizontalAlign.CENTER));

		titleText.setPosition(0, 0);
		subtitleText.setPosition(0, 70);

		// The content size comes from the two texts only, and it must be known before everything
		// is centred on half its width below.
		contentWidth = Math.max(titleText.getWidth(), subtitleText.getWidth());
		contentHeight = subtitleText.getY() + subtitleText.getHeight();
		EntityFactory.centerHorizontally(
				contentWidth * 0.5f,
				new RectangularShape[] { titleText, subtitleText, statusText,
						signInButton, loadingSprite });
		// Centres the button vertically within the text block, on top of where the hidden texts
		// would be.
		signInButton.setY(contentHeight * 0.5f - signInButton.getHeight() * 0.5f);
		loadingSprite.setRotationCenter(loadingSprite.getWidth() * 0.5f,
				loadingSprite.getHeight() * 0.5f);

		// Spins without end, one full turn every 0.5 s, even while hidden.
		loadingSprite.registerEntityModifier(new LoopEntityModifier(
				new RotationModifier(0.5f, 0, 360)));

		titleText.setVisible(false);
		subtitleText.setVisible(false);
		signInButton.setVisible(false);
		loadingSprite.setVisible(false);
		statusText.setVisible(false);

		// Stacks the loading sprite over the status text with a 10 px gap and centres the pair
		// vertically. With a content height 120, sprite 40 and text 30, the sprite sits at y 20
		// and the text at y 70.
		loadingSprite.setY(contentHeight * 0.5f
				- (loadingSprite.getHeight() + 10 + statusText.getHeight())
				* 0.5f);
		statusText.setY(loadingSprite.getY() + loadingSprite.getHeight() + 10);

		resultCallback = new FriendsResultCallback(this);
		closeCallback = new CloseCallback(this);
	}

	public float getContentWidth() {
		return contentWidth;
	}

	public float getContentHeight() {
		return contentHeight;
	}

	public void show() {
		// No button is shown while signed in; the panel just waits for the services to answer
		// through the two callbacks.
		if (GameServices.getInstance().isSignedIn()) {
			// already signed in: wait for the callbacks
			GameServices.getInstance().setSuccessCallback(resultCallback);
			GameServices.getInstance().setErrorCallback(closeCallback);
			showWaiting();
		} else {
			// not signed in.
			signInButton.setVisible(true);
			signInButton.setEnabled(true);
			statusText.setVisible(false);
			loadingSprite.setVisible(false);
			titleText.setVisible(true);

			// The coin subtitle appears only while a bonus greater than zero is stored.
			if (GamePrefs.getInstance().getCoinBonus() > 0) {
				subtitleText.setVisible(true);
			} else {
				subtitleText.setVisible(false);
			}
		}
	}

	/**
	 * The text is centred again after every change because its width follows its content.
	 */
	void showMessage(String text) {
		statusText.setText(text);
		EntityFactory.centerHorizontally(getContentWidth() * 0.5f,
				new RectangularShape[] { statusText });
	}

	/**
	 * Starts the sign-in first, then switches to the waiting view.
	 */
	final void onSignInClicked() {
		GameServices.getInstance().signIn(resultCallback, closeCallback);
		showWaiting();
	}

	public void registerTouchArea(Scene scene) {
		signInButton.registerWithScene(scene);
	}

	/**
	 * Hides and disables the button so it cannot start a second sign-in while one is waiting.
	 */
	private void showWaiting() {
		signInButton.setVisible(false);
		signInButton.setEnabled(false);
		statusText.setVisible(true);
		loadingSprite.setVisible(true);
		titleText.setVisible(false);
		subtitleText.setVisible(false);
		showMessage("Please Wait");
	}
}
