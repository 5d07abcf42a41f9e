/*
 * Builds and shows a promotional panel with a banner, download and later buttons, and an optional
 * headline and subtitle row. buildContent creates every child once and preloads the promo banner
 * regions. Each show then swaps the banner region, stores the link and close callback, and lays
 * out the texts. The tap listeners read link and call back, which runs the stored callback, slides
 * the panel out and clears shown so a later show can succeed.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.scene.PanelScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;

public class PromoDialog extends PanelScene
{
	private Text titleText;
	private Text headlineText;
	private Text subtitleText;
	private Sprite coinIcon;
	
	private Callback<Void> onClose;
	public PromoDialog(String[][] appList, Camera camera)
	{
		super(2, camera);
	}

	private TouchScaleButton banner;
	
	@Override
	protected void buildContent()
	{
		IEntity titlePanel = buildPanel("h_featured");
		titlePanel.setY(titlePanel.getY() + 3);
		setBackgroundEnabled(false);
		IEntity content = getContent();
		
		
		Sprite bgMoney = EntityFactory.createSprite("bg_money");
		content.attachChild(bgMoney);
		bgMoney.setScale(1.0f);
		bgMoney.setScaleCenter(bgMoney.getWidth() * 0.5f, bgMoney.getHeight() * 0.5f);
		bgMoney.setAlpha(0.8f);
		bgMoney.setPosition(0, 105 + 70 - bgMoney.getHeight() * 0.5f);
		EntityFactory.centerHorizontally(375, bgMoney);
		
		TouchScaleButton b_download = EntityFactory.createButtonAttached("b_download", content, this, new DownloadClickListener(this));
		TouchScaleButton b_later = EntityFactory.createButtonAttached("b_later", content, this, new LaterClickListener(this));
		
		titleText = EntityFactory.createTextAttached("Reviews", FontCache.getBitmapFont("font40.fnt"), content, 0);
		titleText.setY(35);
		headlineText = EntityFactory.createTextAttached("", 10, FontCache.getBitmapFont("font64.fnt"), content, 0x560202);
		headlineText.setY(53);
		
		subtitleText = EntityFactory.createTextAttached("Reviews", FontCache.getBitmapFont("font32.fnt"), content, 0);
		subtitleText.setY(88);
		
		coinIcon = EntityFactory.createSpriteAttached("i_total", content);
		coinIcon.setY(91);
		
		EntityFactory.centerHorizontally(375, b_download, b_later, titleText);
		EntityFactory.stackVerticallyCentered(105 + 70, -5, b_download, b_later);
		
		shown = false;
		
		// Each PROMO_APPS banner region is loaded into the cache here so that show can fetch it by
		// name with findRegion.
		for (int i = 0; i < AdManager.PROMO_APPS.length; i++)
		{
			TextureRegionCache.getOrLoadRegion(RGame.getContext(), "apppromote2/" + AdManager.PROMO_APPS[i][1], true);
		}
		
		banner = EntityFactory.createButtonAttached("apppromote2/zombie_age3_960x560.png", content, this, new ImageClickListener(this));
		banner.setScales(1, 1); // dont scale
	}
	
	@Override
	public void back()
	{
		// onClose is whatever the last show received and may be null; it runs before the slide-out
		// starts.
		if (onClose != null)
		{
			onClose.onCallback(null);
		}
		
		slideOut();
		
		shown = false;
	}
	
	private boolean shown;
	String link;
	/**
	 * Returns false and changes nothing while a previous show is still open; otherwise shown stays
	 * true until back runs.
	 */
	public boolean show(Scene parent, String bannerName, String  link, Callback<Void> onClose, String headline, String subtitle)
	{
		if (shown)
		{
			return false;
		}
		
		shown = true;
		super.showOn(parent);
		this.onClose = onClose; 
		this.link = link;
		banner.updateRegion(TextureRegionCache.findRegion(bannerName));

		AppUtil.centerInside(banner, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT);
		banner.setVisible(true);
		banner.setIgnoreUpdate(false);
		
		// The fixed position is applied after centering, so it is the position the banner ends
		// with.
		banner.setPosition(19, 31);
		
		AdManager.hideBanner();

		// Both strings are needed for the text row; if either is null, all four text items are
		// hidden instead.
		if (headline != null && subtitle != null) {
			headlineText.setText(headline);
			// The pivot is reset to the new text's centre after setText, so the 1.25 enlargement
			// grows evenly on both sides.
			headlineText.setScaleCenter(headlineText.getWidth() * 0.5f, headlineText.getHeight() * 0.5f);
			headlineText.setScale(1.25f);
			EntityFactory.centerHorizontally(375, headlineText);
	
			subtitleText.setText(subtitle);
	
			// Icon, a 4 px gap and the subtitle are centred as one row: a 30 px icon and 100 px
			// text give subW 134, the icon at 308 and the text at 342.
			float subW = coinIcon.getWidth() + 4 + subtitleText.getWidth();
			coinIcon.setX(375 - subW * 0.5f);
			subtitleText.setX(coinIcon.getX() + coinIcon.getWidth() + 4);
	
			titleText.setVisible(true);
			headlineText.setVisible(true);
			subtitleText.setVisible(true);
			coinIcon.setVisible(true);
		}
		else
		{
			titleText.setVisible(false);
			headlineText.setVisible(false);
			subtitleText.setVisible(false);
			coinIcon.setVisible(false);
		}
		
		return true;
	}
}
