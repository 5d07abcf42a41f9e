/*
 * Full-screen promo scene with a scrolling pager of app images, a vertically stretched side banner
 * on the right, a strip across the top and a pair of animations in the bottom-right corner. The
 * constructor reads the app list from an asset file, builds every entity and records each loaded
 * region in textures. scheduleClose starts a delay; when it ends, the animations are hidden, the
 * tap listener fires and the callback runs. back is empty, so the back action leaves the scene
 * open.
 */
package com.zensarel.game.fw.ads;

import android.graphics.Color;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.AssetUtils;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.scene.ModalScene;
import com.zensarel.game.fw.widget.TouchScaleButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.json.JSONArray;

public class PromoScene extends ModalScene
{
	/**
	 * Holds every region that this scene and its item source load, in load order.
	 */
	Array<ITextureRegion> textures;

	public static final String PROMO_PATH = "apppromote/";
	public static final String PANDARUN_BANNER = "pandarun_428x640.png";
	public static final String MORE_GAME_BANNER = "more_game640x50.png";

	/**
	 * Each row holds an image file name at 0 and, at 1, the value openLink passes to
	 * AdManager.buildMarketUrl.
	 */
	String appList[][];

	private TouchScaleButton.TapListener listener;

	Callback<Void> callback;

	private AnimatedSprite loadingAnim;
	private AnimatedSprite pandaAnim;

	public PromoScene()
	{
		super(1);
		setBackground(new Background(Color.red(0x666666) / 255f, Color.green(0x666666) / 255f, Color.blue(0x666666) / 255f));

		RGame context = RGame.getContext();
		textures = new Array<>();

		// This must run before the pager is built, because the item source reads appList for its
		// size and images.
		loadAppList();

		ITextureRegion region = TextureRegionCache.getOrLoadRegion(context, PROMO_PATH + MORE_GAME_BANNER, false);
		textures.add(region);
		UncoloredSprite moreGame = new UncoloredSprite(0, 0, region, RGame.vbo);

		loadingAnim = new AnimatedSprite(0, 0, TextureRegionCache.getTiledRegionFromPack("ui5", "loading", 4),
				RGame.vbo);
		loadingAnim.animate(500);

		pandaAnim = new AnimatedSprite(0, 0, TextureRegionCache.getTiledRegionFromPack("ui5", "pandarun", 8),
				RGame.vbo);
		pandaAnim.setFlippedHorizontal(true);

		region = TextureRegionCache.getOrLoadRegion(context, PROMO_PATH + PANDARUN_BANNER, false);
		textures.add(region);
		UncoloredSprite pandaBanner = new UncoloredSprite(0, 0, region, RGame.vbo);
		registerTouchArea(pandaBanner);

		PromoItemSource adapter = new PromoItemSource(this, context, pandaBanner);

		// The pager fills the area left of the side banner and below the top strip, and sits
		// directly under that strip.
		PromoPager pager = new PromoPager(this, RGame.CAMERA_WIDTH - pandaBanner.getWidth(), (int) (RGame.CAMERA_HEIGHT -
				moreGame.getHeight()),
				RGame.vbo);
		pager.setAdapter(adapter);
		pager.setPosition(0, moreGame.getHeight());
		pager.initGestureDetector(RGame.getContext());
		pager.registerWithScene(this);

		attachChild(pager);
		pandaBanner.setX(RGame.CAMERA_WIDTH - pandaBanner.getWidth());
		moreGame.setX(0);
		// The top strip is stretched so that it ends where the side banner begins.
		moreGame.setWidth(pandaBanner.getX());

		// The banner is still at y 0 here, so the ratio is camera height over banner height; a
		// 640-high image on a 480 camera gives 0.75.
		float resize_ratio = (RGame.CAMERA_HEIGHT - pandaBanner.getY()) / pandaBanner.getHeight();
		pandaBanner.setScaleCenter(0, 0);
		pandaBanner.setScaleY(resize_ratio);

		attachChild(pandaBanner);
		attachChild(moreGame);

		loadingAnim.setPosition(RGame.CAMERA_WIDTH - loadingAnim.getWidth() - 6, RGame.CAMERA_HEIGHT - loadingAnim.getHeight() - 6);
		pandaAnim.setPosition(loadingAnim.getX() - pandaAnim.getWidth() + 10, loadingAnim.getY() + loadingAnim.getHeight() -
				pandaAnim.getHeight() - 2);
		pandaAnim.animate(100);
		attachChild(loadingAnim);
		attachChild(pandaAnim);
	}

	public void setListener(TouchScaleButton.TapListener tapListener)
	{
		listener = tapListener;
	}

	public void setCallback(Callback<Void> callback)
	{
		this.callback = callback;
	}

	@Override
	public void back()
	{
	}

	public void scheduleClose(float seconds)
	{
		registerEntityModifier(new DelayModifier(seconds, new PromoModifierListener(this)));
	}

	/**
	 * The flag is inverted for the animations: true hides them and also fires the tap listener
	 * with a null button.
	 */
	void setLoadingVisible(boolean visible)
	{
		AppUtil.setEntityVisible(loadingAnim, !visible);
		AppUtil.setEntityVisible(pandaAnim, !visible);

		if (visible)
		{
			listener.onTap(null);
		}
	}

	private void loadAppList()
	{
		try
		{
			String appListJson = AssetUtils.readAssetText(RGame.getContext(), "gfx/app.txt");
			JSONArray array = new JSONArray(appListJson);
			// Each JSON element must be an array of at least two strings; on any failure the
			// exception is only printed, and appList stays as far as it was filled.
			appList = new String[array.length()][2];

			JSONArray child;
			for (int i = 0; i < array.length(); i++)
			{
				child = array.getJSONArray(i);
				appList[i][0] = child.getString(0);
				appList[i][1] = child.getString(1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	void openLink(int position)
	{
		String market_url = AdManager.buildMarketUrl(appList[position][1]);
		// If buildMarketUrl returns null, no link is opened.
		if (market_url != null)
		{
			RGame.getContext().gotoLink(market_url);
		}
	}
}
