package com.zensarel.game.fw.ads;

import com.example.ads.AdNetwork;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.scene.ModalScene;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

/**
 * Network banner and interstitial, and the in-house promos: the promo dialog (scene 2) and the
 * full-screen promo list shown as a local ad (scene 1).
 */
public class AdManager {

	/**
	 * Cross-promoted apps: package name, then the banner image under apppromote2/.
	 */
	public static String[][] PROMO_APPS = { { "com.example.promo", "zombie_age3_960x560.png" } };

	/**
	 * Seconds the local ad shows its loading animation before it closes.
	 */
	static final float LOCAL_AD_SECONDS = 3f;

	/**
	 * Once set, stays true until initPromo clears it.
	 */
	private static boolean adsDisabled;
	/**
	 * Set by the remote setting: in-house promos take the place of the network banner.
	 */
	private static boolean inHouse;
	/**
	 * Index of the next entry in PROMO_APPS to try; it only moves forward within a run.
	 */
	private static int nextPromo;

	/**
	 * Starts the run's ads state and builds and registers the promo scenes; the list scene reads
	 * its pack "ui5" like the game's packs.
	 */
	public static void initPromo() {
		// This clears any earlier disableAds, so that call has to be made again after initPromo.
		adsDisabled = false;
		inHouse = false;
		nextPromo = 0;
		RGame game = RGame.getContext();
		String path = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		String ext = path.contains("2x") ? "@2x.xml" : ".xml";
		// The texture base path must already be set by onCreateResources.
		TextureRegionCache.putLibrary("ui5", TextureRegionCache.loadTexturePack(game, path + "pack/", "ui5" + ext));

		SceneManager.register(new PromoDialog(PROMO_APPS, game.getCamera()));
		PromoScene promoScene = new PromoScene();
		// The tap listener doubles as the close action when the loading time runs out.
		promoScene.setListener(new LocalAdCloseListener(promoScene));
		SceneManager.register(promoScene);
	}

	/**
	 * Result of the remote in-house promo setting: true shows in-house promos instead of the
	 * network banner; false or no answer shows the network banner.
	 */
	public static void showBanner(Boolean inHousePromo) {
		// A null answer counts as false and shows the network banner.
		inHouse = Boolean.TRUE.equals(inHousePromo);
		if (inHouse || adsDisabled) {
			AdNetwork.hideBanner();
		} else {
			AdNetwork.showBanner();
		}
	}

	public static void hideBanner() {
		AdNetwork.hideBanner();
	}

	/**
	 * Shows the network banner at the given position, unless in-house promos replace it.
	 */
	public static void positionBanner(int position) {
		if (!inHouse && !adsDisabled) {
			AdNetwork.setBannerPosition(position);
			AdNetwork.showBanner();
		}
	}

	public static void showInterstitial(boolean show) {
		if (show && !adsDisabled) {
			AdNetwork.showInterstitial();
		}
	}

	/**
	 * With in-house promos on, shows the promo list over parent; it closes itself once its loading
	 * time is over. Returns whether it was shown.
	 */
	public static boolean showLocalAd(ModalScene parent, boolean show) {
		PromoScene promoScene = SceneManager.findScene(PromoScene.class);
		// Skipped when the list is already attached to a parent, so it is never stacked twice.
		if (!show || !inHouse || adsDisabled || promoScene == null || promoScene.getParentScene() != null) {
			return false;
		}
		promoScene.setLoadingVisible(false);
		promoScene.showOn(parent);
		// Closes itself after LOCAL_AD_SECONDS, which is 3 seconds.
		promoScene.scheduleClose(LOCAL_AD_SECONDS);
		return true;
	}

	/**
	 * With in-house promos on, offers the next promoted app that is not installed, each at most
	 * once per run. Returns whether the dialog was shown.
	 */
	public static boolean showPromoGame(ModalScene parent) {
		PromoDialog dialog = SceneManager.findScene(PromoDialog.class);
		if (!inHouse || adsDisabled || dialog == null) {
			return false;
		}
		while (nextPromo < PROMO_APPS.length) {
			// The index moves on before the install check, so an installed app is skipped for good
			// and an offered app is never offered again.
			String[] app = PROMO_APPS[nextPromo++];
			if (!AppUtil.isAppInstalled(app[0], RGame.getContext())) {
				return dialog.show(parent, "apppromote2/" + app[1], buildMarketUrl(app[0]), null, null, null);
			}
		}
		// Once every app has been offered or found installed, no dialog shows for the rest of the
		// run.
		return false;
	}

	/**
	 * After a purchase: no more banners, interstitials or promos.
	 */
	public static void disableAds() {
		adsDisabled = true;
		// The banner is hidden at once, and the flag blocks every later show.
		AdNetwork.hideBanner();
	}

	/**
	 * Store page of a package, or null when there is no package.
	 */
	public static String buildMarketUrl(String packageName) {
		// An empty package name is treated the same as null.
		if (packageName == null || packageName.length() == 0) {
			return null;
		}
		return "market://details?id=" + packageName;
	}
}
