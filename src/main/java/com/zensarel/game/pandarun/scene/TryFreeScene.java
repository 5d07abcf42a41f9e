/*
 * Panel that offers a costume to try for free and shows a countdown of its remaining time.
 * initPanel builds the frame, title, costume preview, timer and yes/later buttons, shows the
 * outfit at index 5 and sets 120 seconds. slideIn looks for an outfit with a running countdown
 * and, if it finds one, shows it and marks the offer pending. onManagedUpdate counts secondsLeft
 * down once per second of frame time and closes the panel at zero, and back clears pending so a
 * later slideIn can offer again.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TimeUtils;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.shop.CooldownData;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.PandaActor;
import com.zensarel.game.pandarun.leaderboard.ServerClock;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class TryFreeScene extends ScrollPanelBase {

	private Text titleText;
	private Text timerText;
	/**
	 * pending is set when slideIn shows an offer and cleared by back; while it is set, slideIn
	 * offers nothing.
	 */
	private boolean pending;
	private float halfWidth;
	/**
	 * While secondsLeft is above zero, onManagedUpdate lowers it by one for each full second
	 * collected in tickAccumulator.
	 */
	private int secondsLeft;
	private float tickAccumulator;

	public TryFreeScene(Camera camera) {
		super(23, camera);
	}

	private PandaActor preview;

	@Override
	protected void initPanel() {
		buildPanel((String) null);
		IEntity content = getContent();

		Sprite bgCoins = EntityFactory.createSprite("bg_money");
		content.attachChild(bgCoins);
		bgCoins.setScale(1f);
		bgCoins.setScaleCenter(bgCoins.getWidth() * 0.5f, bgCoins.getHeight() * 0.5f);
		bgCoins.setAlpha(0.8f);
		bgCoins.setPosition(0, 145 - bgCoins.getHeight() * 0.5f);
		EntityFactory.centerHorizontally(290, bgCoins);

		Sprite frame = EntityFactory.createSpriteAttached("frame_normal2", content);
		frame.setSize(frame.getWidth(), frame.getHeight());
		EntityFactory.centerIn(frame, 0, scaledBgHeight);
		frame.setX(18);

		Text title = EntityFactory.createTextAttached("Try it for FREE!", FontCache.getBitmapFont("font50.fnt"), frame, 0);
		// Starts empty; showOffer fills it with the offer's name and recenters it on the frame's
		// middle.
		titleText = EntityFactory.createTextWithOptions("", 100, FontCache.getBitmapFont("font32.fnt"), frame, 5636610, new TextOptions(HorizontalAlign.CENTER));
		EntityFactory.centerHorizontally(0.5f * frame.getWidth(), title);
		title.setY(5);
		titleText.setY(100);

		Text timeLbl = EntityFactory.createTextAttached("Time", FontCache.getBitmapFont("font40.fnt"), content, 0);
		timeLbl.setY(frame.getY() + 5);
		timerText = EntityFactory.createTextAttached("00:00:00", 15, FontCache.getBitmapFont("font50.fnt"), content, 5636610);
		timerText.setY(timeLbl.getY() + 15);
		TouchScaleButton btnYes = EntityFactory.createButtonAttached("b_yes", content, this, new TryFreeYesListener(this));
		TouchScaleButton btnLater = EntityFactory.createButtonAttached("b_later", content, this, new TryFreeLaterListener(this));

		EntityFactory.stackVerticallyCentered(145, 0, btnYes, btnLater);
		EntityFactory.centerHorizontally(290, timeLbl, timerText, btnYes, btnLater);

		// This is the center x inside the frame. It places the preview and recenters the title
		// after each change of name.
		halfWidth = frame.getWidth() * 0.5f;

		preview = new PandaActor();
		preview.setPosition(halfWidth, frame.getHeight() * 0.5f + 25);
		frame.attachChild(preview);
		showOffer((CooldownData) GameData.getInstance().getOutfits().getOutfits().getChild(5));
		secondsLeft = 90 + 30;
	}

	CooldownData offer;

	public boolean slideIn() {
		// Nothing is offered while the server clock needs a fetch or an offer is already pending.
		// The first outfit in child order that is reward-ready, counting down and still has time
		// left by server time is shown.
		if (!ServerClock.getInstance().isNeedsFetch() && !this.pending) {
			PropertyGroup costumes = GameData.getInstance().getOutfits().getOutfits();
			int count = costumes.getChildCount();
			CooldownData costume;
			for (int i = 0; i < count; i++) {
				costume = (CooldownData) costumes.getChild(i);
				if (costume.isRewardReady()) {
					if (costume.isCountingDown()) {
						secondsLeft = costume.getRemainingSeconds(ServerClock.getInstance().getCurrentServerTime());
						if (secondsLeft > 0) {
							showOffer(costume);
							tickAccumulator = 0;
							this.pending = true;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void back() {
		this.pending = false;
		slideOut();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (secondsLeft > 0) {
			tickAccumulator += pSecondsElapsed;
			// Subtracting 1 keeps the remainder: with 0.6 s frames the total reads 0.6, 1.2 (tick,
			// 0.2 left), 0.8, then 1.4 (tick). At most one second is counted per frame.
			if (tickAccumulator >= 1) {
				tickAccumulator -= 1;
				secondsLeft--;
				updateTimerText();
				// Reaching zero closes the panel through back, which also clears pending.
				if (secondsLeft <= 0) {
					back();
				}
			}
		}
	}

	/**
	 * The offer is stored for TryFreeYesListener, the preview is dressed in it, and the name is
	 * recentered under the frame's middle.
	 */
	private void showOffer(CooldownData offer) {
		this.offer = offer;
		preview.applySuit(offer);
		titleText.setText(offer.getName());
		EntityFactory.centerHorizontally(halfWidth, titleText);
		updateTimerText();
	}

	private void updateTimerText() {
		// The timer is recentered on x 290 after each change, the same center as its label and the
		// buttons.
		timerText.setText(TimeUtils.formatDuration(secondsLeft));
		EntityFactory.centerHorizontally(290, timerText);
	}
}
