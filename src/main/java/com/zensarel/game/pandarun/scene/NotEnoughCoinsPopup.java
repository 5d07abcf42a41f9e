/*
 * Popup shown when the player lacks coins for a purchase. show() picks a coin pack that covers the
 * shortfall, shows the player's current coins, and writes a message naming the shortfall, the pack
 * size and its price. The yes and no listeners then buy that pack through selectedPack or close
 * the popup, and back slides the panel out. show and updateMessage rely on the coin label, icon
 * and message text that initPanel creates.
 */
package com.zensarel.game.pandarun.scene;

import java.util.Locale;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.hud.ScoreLabel;
import com.zensarel.game.pandarun.shop.PurchaseData;
import com.zensarel.game.pandarun.shop2.CoinPackGroup;
import com.zensarel.game.pandarun.shop2.GameData;

public class NotEnoughCoinsPopup extends ScrollPanelBase {
	private ScoreLabel coinHud;
	private Text messageText;
	private float panelWidth;
	/**
	 * Set by show() and read by BuyYesListener; it keeps its last value between showings.
	 */
	PurchaseData selectedPack;
	private TextureRegionSprite coinIcon;

	public NotEnoughCoinsPopup(Camera camera) {
		super(16, camera);
	}

	/**
	 * Swaps the icon for the pack's icon and formats the numbers with AppUtil.formatNumber; the
	 * price label is used verbatim. The message is re-centered within the frame width because it
	 * is attached to the frame.
	 */
	private void updateMessage(long lackingCoins, PurchaseData pack) {
		coinIcon.updateRegion(TextureRegionCache.findRegion(pack.getIconName()));
		messageText.setText(String.format(Locale.US,
				"You need %s more coins \nto complete your purchase \nbuy %s coins for %s now?",
				AppUtil.formatNumber(lackingCoins), AppUtil.formatNumber(pack.getNumericId()), pack.getPriceLabel()));
		EntityFactory.centerHorizontally(panelWidth * 0.5f, new RectangularShape[] { messageText });
	}

	@Override
	protected void initPanel() {
		buildPanel((String) null);
		IEntity panelContent = getContent();

		Sprite paperTop = EntityFactory.createSprite("bg_money");
		panelContent.attachChild(paperTop);
		paperTop.setScale(1);
		paperTop.setScaleCenter(paperTop.getWidth() * 0.5f, paperTop.getHeight() * 0.5f);
		paperTop.setAlpha(0.8f);
		// The paper's vertical center sits at y 145 and its horizontal center at x 290, the same
		// centers later used for the buttons.
		paperTop.setPosition(0, 145 - paperTop.getHeight() * 0.5f);
		EntityFactory.centerHorizontally(290, new RectangularShape[] { paperTop });

		Sprite messageFrame = EntityFactory.createSpriteAttached("frame_normal2", panelContent);
		messageFrame.setSize(messageFrame.getWidth(), messageFrame.getHeight());
		// The frame width is stored so updateMessage can center the message inside the frame.
		panelWidth = messageFrame.getWidth();
		EntityFactory.centerIn(messageFrame, 0, scaledBgHeight);
		messageFrame.setX(18);

		coinIcon = EntityFactory.createImageSpriteAttached("i_record", messageFrame);
		EntityFactory.centerHorizontally(messageFrame.getWidth() * 0.5f, new RectangularShape[] { coinIcon });
		coinIcon.setY(37);

		Text titleText = EntityFactory.createTextAttached(
				"Not enough coins", FontCache.getBitmapFont("font50.fnt"), messageFrame, 0);
		// The message's capacity is the template length plus 30 characters, leaving room for the
		// substituted numbers and price.
		messageText = EntityFactory.createTextWithOptions("",
				"You need %s more coins \nto complete your purchase \nbuy %s coins for %s now?".length() + 30,
				FontCache.getBitmapFont("font32.fnt"), messageFrame, 0,
				new TextOptions(HorizontalAlign.CENTER));
		EntityFactory.centerHorizontally(messageFrame.getWidth() * 0.5f, new RectangularShape[] { titleText });
		titleText.setY(5);
		messageText.setY(85);

		coinHud = ScoreLabel.create("coin_hud_big", FontCache.getBitmapFont("font50.fnt"));
		coinHud.attachTo(panelContent);
		// The coin label sits 20 px below the frame's top; show() sets its horizontal center to
		// 290.
		coinHud.layoutAt(0, messageFrame.getY() + 20);

		TouchScaleButton yesButton = EntityFactory.createButtonAttached("b_yes", panelContent, this,
				new BuyYesListener(this));
		TouchScaleButton noButton = EntityFactory.createButtonAttached("b_no", panelContent, this,
				new BuyNoListener(this));
		// The yes and no buttons are stacked around y 145 and centered on x 290, matching the
		// paper behind them.
		EntityFactory.stackVerticallyCentered(145, 0, new RectangularShape[] { yesButton, noButton });
		EntityFactory.centerHorizontally(290, new RectangularShape[] { yesButton, noButton });
	}

	@Override
	public void back() {
		slideOut();
	}

	private void slideIn() {
		coinHud.setValue(1234);
		coinHud.setCenterX(290);
		messageText.setText(String.format(Locale.US,
				"You need %s more coins \nto complete your purchase \nbuy %s coins for %s now?", AppUtil.formatNumber(600),
				AppUtil.formatNumber(2500), "1.99"));
		EntityFactory.centerHorizontally(panelWidth * 0.5f, new RectangularShape[] { messageText });
	}

	/**
	 * Walks the packs in child order and keeps the first whose numeric id, used as the coin amount
	 * in the message, is at least the shortfall. For example, packs of 1000, 2500 and 5000 with
	 * 1800 lacking give the 2500 pack. If no pack is big enough, the loop ends on the last pack.
	 * Returns this for chaining.
	 */
	public NotEnoughCoinsPopup show(long lackingCoins, long currentCoins) {
		// find the right coinpack
		CoinPackGroup packs = GameData.getInstance().getCoinPacks();
		int packCount = packs.getChildCount();
		for (int i = 0; i < packCount; i++) {
			selectedPack = (PurchaseData) packs.getChild(i);
			if (selectedPack.getNumericId() >= lackingCoins) {
				break;
			}
		}
		coinHud.setValue(currentCoins);
		coinHud.setCenterX(290);
		updateMessage(lackingCoins, selectedPack);
		return this;
	}
}
