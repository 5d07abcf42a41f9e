/*
 * The dialog content is built once in initPanel, and only the two texts change per prompt. Each
 * prepare call records the prompt type, clears the restart flag and re-centres the texts, so
 * prepare must run before the dialog is shown. Yes runs accept, which acts on the recorded prompt
 * and then closes the same way Later does. The slide-out ends in onHidden, which either recreates
 * the activity or shows SceneOver on top of scene 4.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop2.RewardOffers;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

/**
 * Scene 21. Prompt dialog with a title, a message and yes/later buttons. The prepare methods fill
 * it in and return it for showOn. The rate and like prompts come after a run and go on to the
 * results (scene 8) once closed; the graphics prompt comes from the settings.
 */
public class OverlayDialog extends ScrollPanelBase {

	/**
	 * A local prompt type next to GamePrefs.PROMPT_REVIEW and PROMPT_LIKE. accept and onHidden
	 * treat any prompt other than the review and like prompts as this one.
	 */
	private static final int PROMPT_GRAPHICS = 3;

	private Text titleText;
	private Text messageText;
	/**
	 * Half the frame width, passed to centerHorizontally in prepare each time the texts change.
	 */
	private float halfWidth;
	private int prompt;
	/**
	 * Only accept sets this, and only for the graphics prompt, so Later on that prompt closes
	 * without a restart.
	 */
	private boolean restart;

	public OverlayDialog(Camera camera) {
		super(21, camera);
	}

	@Override
	protected void initPanel() {
		buildPanel((String) null);
		IEntity content = getContent();

		Sprite bgMoney = EntityFactory.createSprite("bg_money");
		content.attachChild(bgMoney);
		bgMoney.setScaleCenter(bgMoney.getWidth() * 0.5f, bgMoney.getHeight() * 0.5f);
		bgMoney.setAlpha(0.8f);
		bgMoney.setPosition(0, 145 - bgMoney.getHeight() * 0.5f);
		EntityFactory.centerHorizontally(290, bgMoney);

		Sprite frame = EntityFactory.createSpriteAttached("frame_normal2", content);
		EntityFactory.centerIn(frame, 0, scaledBgHeight);
		frame.setX(18);
		halfWidth = frame.getWidth() * 0.5f;

		// Both texts start empty and are attached to the frame, so their positions and centring
		// are relative to it rather than to the panel.
		titleText = EntityFactory.createTextWithOptions("", 40, FontCache.getBitmapFont("font50.fnt"), frame, 0,
				new TextOptions(HorizontalAlign.CENTER));
		titleText.setY(5);
		messageText = EntityFactory.createTextWithOptions("", 120, FontCache.getBitmapFont("font32.fnt"), frame,
				0x560202, new TextOptions(HorizontalAlign.CENTER));
		messageText.setY(70);

		TouchScaleButton btnYes = EntityFactory.createButtonAttached("b_yes", content, this, new TapListener() {

			@Override
			public void onTap(TouchScaleButton button) {
				accept();
			}
		});
		TouchScaleButton btnLater = EntityFactory.createButtonAttached("b_later", content, this, new TapListener() {

			@Override
			public void onTap(TouchScaleButton button) {
				back();
			}
		});
		// Yes and Later share one centred column.
		EntityFactory.stackVerticallyCentered(145, 0, btnYes, btnLater);
		EntityFactory.centerHorizontally(290, btnYes, btnLater);
	}

	public OverlayDialog prepareDidYouLike() {
		return prepare(GamePrefs.PROMPT_REVIEW, "Did you like the game?",
				"Please take a moment\nto rate it in the store.");
	}

	public OverlayDialog prepareThankYouLike() {
		return prepare(GamePrefs.PROMPT_LIKE, "Thank you for playing!",
				"Like our page on Facebook\nfor news and updates.");
	}

	public OverlayDialog prepareGraphicsChange() {
		return prepare(PROMPT_GRAPHICS, GamePrefs.getInstance().isHdGraphics() ? "Switch to SD graphics?"
				: "Switch to HD graphics?", "The game will restart\nto apply the change.");
	}

	/**
	 * Clearing restart here keeps a Yes from an earlier graphics prompt from carrying over into
	 * the next one.
	 */
	private OverlayDialog prepare(int type, String title, String message) {
		prompt = type;
		restart = false;
		titleText.setText(title);
		messageText.setText(message);
		EntityFactory.centerHorizontally(halfWidth, titleText, messageText);
		return this;
	}

	/**
	 * Yes stores the answer, opens the store or Facebook page for the rate and like prompts, and
	 * closes the dialog.
	 */
	final void accept() {
		if (prompt == GamePrefs.PROMPT_REVIEW) {
			GamePrefs.getInstance().markReviewed();
			RGame.getContext().gotoLink(RGame.getContext().getMarketLink());
		} else if (prompt == GamePrefs.PROMPT_LIKE) {
			GamePrefs.getInstance().markLiked();
			RGame.getContext().gotoLink(
					GameData.getInstance().getOffers().getOffer(RewardOffers.ID_FACEBOOK).getPackageName());
		} else {
			// The HD flag is flipped here; the graphics are chosen when the game loads again.
			GamePrefs.getInstance().setHdGraphics(!GamePrefs.getInstance().isHdGraphics());
			restart = true;
		}
		// Every branch closes through back, so onHidden later sees the prompt and restart values
		// set above.
		back();
	}

	@Override
	public void back() {
		slideOut();
	}

	@Override
	protected void onHidden() {
		// The graphics prompt stays out of the post-run flow; when restart is false, closing it
		// does nothing more.
		if (prompt == PROMPT_GRAPHICS) {
			if (restart) {
				RGame.getContext().recreate();
			}
		} else {
			// The rate and like prompts, whether answered Yes or Later, both continue to SceneOver
			// shown over scene 4.
			SceneManager.findScene(SceneOver.class).show((Scene) SceneManager.getScene(4));
		}
	}
}
