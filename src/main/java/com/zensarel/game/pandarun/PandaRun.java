/*
 * Sets up the panda runner game on GSActivity. e loads texture packs, fonts, animation configs,
 * sounds and music, builds the game singletons and registers the scenes with SceneManager on the
 * camera, and onFinishedLoaded then switches to scene 3. a(int, int) decides on banner, promo and
 * local ads as scenes change, and justShowedAdOnHome carries state between those calls. Losing
 * focus or finishing runs releaseResources, which saves GameData and ends the quest session, and
 * losing focus also marks ServerClock for a refetch that onGainFocus and onFinishedLoaded act on.
 */
package com.zensarel.game.pandarun;

import android.content.Intent;

import com.zensarel.game.config.AppFlags;
import com.zensarel.game.fw.ActionCallback;
import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.animation.SpriteSheetData;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.ConfigCache;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.PreferenceStore;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.TextButton;
import com.zensarel.game.fw.widget.ToggleTextButton;
import com.zensarel.game.fw.widget.TouchButton;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.actors.entity.CoinPickup;
import com.zensarel.game.pandarun.h.BillingManager;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.pandarun.hud.MissionNotifier;
import com.zensarel.game.pandarun.leaderboard.AchievementTracker;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.GameServices;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;
import com.zensarel.game.pandarun.leaderboard.InHouseAdsCheckTask;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.leaderboard.ServerClock;
import com.zensarel.game.pandarun.leaderboard.StringCipher;
import com.zensarel.game.pandarun.level.map.MapLoader;
import com.zensarel.game.pandarun.scene.AchievementScene;
import com.zensarel.game.pandarun.scene.BoostItemScene;
import com.zensarel.game.pandarun.scene.ChallengeScene;
import com.zensarel.game.pandarun.scene.DailyRewardScreen;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.scene.ItemCollectionScreen;
import com.zensarel.game.pandarun.scene.MainMenuScene;
import com.zensarel.game.pandarun.scene.MissionScene;
import com.zensarel.game.pandarun.scene.MissionScene2;
import com.zensarel.game.pandarun.scene.MysteryBoxPopup;
import com.zensarel.game.pandarun.scene.NotEnoughCoinsPopup;
import com.zensarel.game.pandarun.scene.OverlayDialog;
import com.zensarel.game.pandarun.scene.ReviveCountdownScene;
import com.zensarel.game.pandarun.scene.ReviveDialog;
import com.zensarel.game.pandarun.scene.ReviveScene;
import com.zensarel.game.pandarun.scene.SceneOver;
import com.zensarel.game.pandarun.scene.ScenePause;
import com.zensarel.game.pandarun.scene.SettingsScene;
import com.zensarel.game.pandarun.scene.TryFreeScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class PandaRun extends GSActivity
{
	
	/**
	 * Starts true, so a first arrival on scene 3 without a promo skips the local ad and sets this
	 * to false, and the next such arrival tries one.
	 */
	private boolean justShowedAdOnHome = true;
	/**
	 * Created and loaded in e, so it stays null until e has run.
	 */
	private MapLoader gameManager;
	
	/**
	 * Returns the same GamePrefs singleton as getGameContext, which c sets up through
	 * GamePrefs.initialize.
	 */
	@Override
	public PreferenceStore getGameRef()
	{
		return getGameContext();
	}
	
	public MapLoader getGameManager()
	{
		return gameManager;
	}

	@Override
	public void e() {
		// ResumeGameCallback gets the fetched time and uses it to refresh quests, the daily video
		// count and outfits.
		ServerClock.initAndFetch(new ResumeGameCallback(this));
		
		String imgPath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		StringBuilder packPath = new StringBuilder();
		packPath.append(imgPath).append("pack/");
		
		String ext = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath().contains("2x") ? "@2x.xml" : ".xml";
		// Each pack is stored under its bare name, without the extension, so later lookups use
		// keys such as "p_suit" or "ui2".
		TextureRegionCache.putLibrary("p_suit", TextureRegionCache.loadTexturePack(this, packPath.toString(), "p_suit" + ext));
		TextureRegionCache.putLibrary("p_particles", TextureRegionCache.loadTexturePack(this, packPath.toString(), "p_particles" + ext));
		TextureRegionCache.putLibrary("p_enrage0", TextureRegionCache.loadTexturePack(this, packPath.toString(), "p_enrage0" + ext));
		TextureRegionCache.putLibrary("p_panda0", TextureRegionCache.loadTexturePack(this, packPath.toString(), "p_panda0" + ext));
		TextureRegionCache.putLibrary("p_panda1", TextureRegionCache.loadTexturePack(this, packPath.toString(), "p_panda1" + ext));
		TextureRegionCache.putLibrary("platform0", TextureRegionCache.loadTexturePack(this, packPath.toString(), "platform0" + ext));
		TextureRegionCache.putLibrary("obstacle0", TextureRegionCache.loadTexturePack(this, packPath.toString(), "obstacle0" + ext));
		TextureRegionCache.putLibrary("ui", TextureRegionCache.loadTexturePack(this, packPath.toString(), "ui" + ext));
		TextureRegionCache.putLibrary("ui2", TextureRegionCache.loadTexturePack(this, packPath.toString(), "ui2" + ext));
		TextureRegionCache.putLibrary("ui3", TextureRegionCache.loadTexturePack(this, packPath.toString(), "ui3" + ext));
		TextureRegionCache.putLibrary("ui4", TextureRegionCache.loadTexturePack(this, packPath.toString(), "ui4" + ext));
		
		// The loop runs for i = 0 to 4 and registers the packs "bg20" through "bg24".
		for(int i = 0; i < 5; i++){
			TextureRegionCache.putLibrary("bg2"+i, TextureRegionCache.loadTexturePack(this, packPath.toString(), "bg2"+i + ext));
		}
		

		TextureRegionCache.getOrLoadRegion(this, "homebg.png", true);
		TextureRegionCache.getOrLoadRegion(this, "Efx_mtr_box_1.png", true);
		TextureRegionCache.getOrLoadRegion(this, "Efx_mtr_box_2.png", true);
		TextureRegionCache.getOrLoadRegion(this, "Efx_mtr_box_3.png", true);
		
		// init stuffs
		com.zensarel.game.pandarun.leaderboard.TextureRegionCache.init(getVertexBufferObjectManager());
		
		CoinPickup.loadFrames();
		
		FontCache.getBitmapFont("font50.fnt");
		FontCache.getBitmapFont("font40.fnt");
        FontCache.getBitmapFont("font32.fnt");
        FontCache.getBitmapFont("scorefont.fnt");
        FontCache.getBitmapFont("scorefnt2.fnt");
        FontCache.getBitmapFont("revivefont.fnt");
        FontCache.getBitmapFont("font64.fnt");
        FontCache.getBitmapFont("font128.fnt");
        FontCache.getBitmapFont("combofont.fnt");
		
		ObjectData.initialize();
		StringCipher.init();
		GameData.init();
		QuestManager.init();
		GameServices.init(this);
		AchievementTracker.init(this);
		
		// Game init
		gameManager = new MapLoader();
		// Fills the field that getGameManager returns.
		gameManager.load();

		// ConfigCache is initialized before any loadConfig call, including the calls that
		// preloadAnimationVbos makes further down.
		ConfigCache.init(this, null);
		ConfigCache.loadConfig("anim/blue_bird.json");
		ConfigCache.loadConfig("anim/crocodile.json");
		ConfigCache.loadConfig("anim/effect_water.json");
		ConfigCache.loadConfig("anim/effect_coin.json");
		ConfigCache.loadConfig("anim/effect_mystery_box.json");
		ConfigCache.loadConfig("anim/flappy_bird.json");
		ConfigCache.loadConfig("anim/kong.json");
		ConfigCache.loadConfig("anim/monkey_attack.json");
		ConfigCache.loadConfig("anim/nhim.json");
		ConfigCache.loadConfig("anim/pig_walk.json");
		ConfigCache.loadConfig("anim/tutorial.json");
		
		// Runs after TextureRegionCache.init and the config loads above, because it asks the cache for
		// a sprite per bitmap in each config.
		preloadAnimationVbos();
		
		// Sounds load here
        AudioManager.loadSound(0, "coin_collect.ogg");
        // The first argument is the id the sound is stored under. The ids are not contiguous, and
        // the three hit_rock variants use 5, 35 and 36.
        AudioManager.loadSound(2, "magnet_collect.ogg");
        
        AudioManager.loadSound(5, "hit_rock_2.ogg");
        AudioManager.loadSound(35, "hit_rock_3.ogg");
        AudioManager.loadSound(36, "hit_rock_1.ogg");
        AudioManager.loadSound(6, "jump.ogg");
		AudioManager.loadSound(10, "mushroom.ogg");
		AudioManager.loadSound(13, "bush.ogg");
		AudioManager.loadSound(14, "rock.ogg");
		AudioManager.loadSound(15, "shield_on.ogg");
		AudioManager.loadSound(16, "shield_off.ogg");
		AudioManager.loadSound(17, "die.ogg");
		AudioManager.loadSound(18, "hit_bird.ogg");
		AudioManager.loadSound(19, "hit_monkey.ogg");
		AudioManager.loadSound(20, "hit_kong.ogg");
		AudioManager.loadSound(21, "gameover.ogg");
		
		AudioManager.loadSound(22, "click.ogg");
		
		AudioManager.loadSound(30, "hit_wood_1.ogg");
		AudioManager.loadSound(31, "hit_wood_2.ogg");
		AudioManager.loadSound(32, "hit_egg.ogg");
		
		AudioManager.loadSound(23, "land_1.ogg");
		AudioManager.loadSound(24, "land_2.ogg");
		AudioManager.loadSound(42, "land_3.ogg");
		
		AudioManager.loadSound(48, "fly_in.ogg");
		
		AudioManager.loadSound(33, "fly_into_rage.ogg");
		AudioManager.loadSound(34, "breath.ogg");
		
		AudioManager.loadSound(37, "water_splash_1.ogg");
		AudioManager.loadSound(38, "water_splash_2.ogg");
		AudioManager.loadSound(39, "water_bubbles.ogg");
		
		AudioManager.loadSound(40, "ko.ogg");
		AudioManager.loadSound(43, "get_hit.ogg");
		
		AudioManager.loadSound(44, "score_adding.ogg");
		AudioManager.loadSound(45, "highscore.ogg");
		
		AudioManager.loadSound(46, "buy_success.ogg");
		
		AudioManager.loadSound(28, "gift_open.ogg");
		AudioManager.loadSound(1, "supercoin_collect.ogg");
		AudioManager.loadSound(29, "gift_collect.ogg");
		
		AudioManager.loadSound(49, "hit_boar.ogg");
		

		AudioManager.loadMusic(0, "theme.ogg");

		// Id 22 is "click.ogg", loaded above, and it becomes the default sound for all four button
		// types.
		TouchScaleButton.setDefaultSoundId(22);
		TextButton.setDefaultSoundId(22);
		ToggleTextButton.setDefaultSoundId(22);
		TouchButton.setDefaultSoundId(22);
		
		MissionNotifier.slideInBounce();

		// The notifier is attached to a HUD set on the camera rather than to a scene, so it stays
		// in place across scene switches; it starts inactive.
		final HUD missionHud = new HUD();
		missionHud.attachChild(MissionNotifier.getInstance());
		MissionNotifier.getInstance().setActive(false);

		getCamera().setHUD(missionHud);
		Camera camera = getCamera();

		// Common scene initializing
		SceneManager.register(new ScenePause(camera));
		SceneManager.register(new AchievementScene(camera));
		SceneManager.register(new SettingsScene(camera));
		SceneManager.register(new MainMenuScene(camera));
		SceneManager.register(new BoostItemScene(camera));
		SceneManager.register(new ItemCollectionScreen(camera));
		SceneManager.register(new MissionScene2(camera));
		SceneManager.register(new ChallengeScene(camera));
		SceneManager.register(new MysteryBoxPopup(camera));
		SceneManager.register(new NotEnoughCoinsPopup(camera));
		SceneManager.register(new ReviveDialog(camera));
		SceneManager.register(new SceneOver(camera));
		SceneManager.register(new MissionScene(camera));
		SceneManager.register(new ReviveCountdownScene(camera));
		SceneManager.register(new OverlayDialog(camera));
		
		// init revive scene
		ReviveScene reviveScene = new ReviveScene(camera);
		// GameServices.init runs earlier in this method, so getInstance is available here; the
		// ReviveScene is kept in a local because it is both the score listener and a registered
		// scene.
		GameServices.getInstance().setScoreListener(reviveScene);
		SceneManager.register(reviveScene);
		
		SceneManager.register(new DailyRewardScreen(camera));
		SceneManager.register(new GameScene(this));
		SceneManager.register(new TryFreeScene(camera));
		
		// Runs after all scenes are registered, and a(int, int) later passes
		// SceneManager.getScene(3) to showPromoGame.
		AdManager.initPromo();
		
		
	}

	@Override
	public void d() 
	{
		// Starts the task with the argument 0, and its callback passes the Boolean it receives to
		// AdManager.showBanner.
		new InHouseAdsCheckTask(new AdSettingCallback(this)).execute(0);
	}
	

	@Override
	public int a() {
		return 0;
	}

	/**
	 * Returns null when billing is disabled. Otherwise it creates BillingManager on first use and
	 * returns the shared instance; c calls BillingManager.init without this check.
	 */
	@Override
	public ActionCallback b() {
		if (AppFlags.isBillingDisabled()) {
			return null;
		}
		if (BillingManager.getInstance() == null) {
			BillingManager.init(this);
		}
		return BillingManager.getInstance();
	}

	@Override
	public void c() {
		BillingManager.init(this);
		GamePrefs.initialize(this);
		GoogleAnalyticsUtils.init(this);
	}

	/**
	 * Cases 0 and 1 hide the banner, case 4 leaves it alone, and any other id positions it with 4.
	 * For scene 3 a promo is tried first, and only when none shows, justShowedAdOnHome is false
	 * and i is neither 21 nor 23 is a local ad tried. Trace: with the flag false, i = 5 and no
	 * promo, the local ad is tried, the flag becomes true if it shows, and the banner is hidden
	 * either way; the next visit with no promo then only resets the flag to false.
	 */
	@Override
	public void a(int i, int aGameSceneID) 
	{
		switch (aGameSceneID) 
		{
		case 0:
		case 1:
			AdManager.hideBanner();
			break;
		case 3:
			AppLog.info("PandaRun::onChangeScene() mJustShowAdOnHome = ", justShowedAdOnHome);
			
			if(AdManager.showPromoGame(SceneManager.getScene(3))){
				justShowedAdOnHome = true;
			}
			else{
				// skip the ad once right after one was shown on home
				if(justShowedAdOnHome){
					justShowedAdOnHome = false;
				}
				else{
					if(i != 21 && i != 23){
						if(AdManager.showLocalAd(SceneManager.getScene(3), true)){
							justShowedAdOnHome = true;
						}
						AdManager.hideBanner();
					}
				}
			}
			break;
		case 4:
			break;
		default:
			AdManager.positionBanner(4);
		}

	}

	@Override
	protected void onFinishedLoaded()
	{
		// The fetch runs only when the clock was marked, for example by onLostFocus before loading
		// finished.
		SceneManager.switchScene(3);
		
		if (ServerClock.getInstance().isNeedsFetch()) {
			ServerClock.getInstance().fetchTime();
		}
	}

	@Override
	public void onLostFocus() 
	{
		Scene scene = getEngine().getScene();
		if (scene != null) {
			// back() is called only on a GameScene with no child scene, so a game that already has
			// a child scene open is left untouched.
			if (scene instanceof GameScene && !scene.hasChildScene()) {
				scene.back();
			}
		}
		
		// Progress is saved and the quest session closed before the clock is marked and the
		// superclass handles focus loss.
		releaseResources();
		ServerClock.markNeedsFetch();
		super.onLostFocus();
	}

	@Override
	public void onGainFocus() {
		super.onGainFocus();
    	// fetch time if needed
		ServerClock.fetchIfNeeded();
		
		// GameData is null until GameData.init in e has run, so offers are claimed only once it
		// exists.
		if (GameData.getInstance() != null) {
			GameData.getInstance().getOffers().claimReward();
		}
	}
	
	@Override
	public void finish() {
		
		// If focus was lost first, releaseResources has already run once, so the save and
		// finishSession can run twice.
		releaseResources();
		
		if (QuestManager.getInstance() != null) {
			// onLevelLeft runs after finishSession inside releaseResources.
			QuestManager.getInstance().onLevelLeft();
		}
		super.finish();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingManager sees the result first, and the superclass gets it only when there is no
        // BillingManager or handleActivityResult returns false.
        if (BillingManager.getInstance() != null) {
            if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
	
	public GamePrefs getGameContext() {
		return GamePrefs.getInstance();
	}
	
	@Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected synchronized void onResume() {
        super.onResume();

    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// BillingManager exists only after b or c has run, so dispose is skipped when it was never
		// created.
		if (BillingManager.getInstance() != null) {
			BillingManager.getInstance().dispose();
		}
	}
	
	private void releaseResources() 
	{
		// Both singletons are null-checked because focus can be lost or finish called before e has
		// created them.
		GameData gameData = GameData.getInstance();
		if(gameData != null)
		{
			gameData.forceSave();
		}
		
		if (QuestManager.getInstance() != null) 
		{
			QuestManager.getInstance().finishSession();
		}
	}
	
	
	/**
	 * Clears ObjectData's textures, then for each of the nine animation configs asks the
	 * leaderboard TextureRegionCache for one sprite per bitmap name, taking the name after
	 * AnimationSprite.stripHashSuffix and appending ".png". The list leaves out effect_mystery_box
	 * and tutorial, which e loads as configs only.
	 */
	public void preloadAnimationVbos()
	{
		ObjectData.unloadTextures();
		
		String[] paths = { "anim/blue_bird.json",
				"anim/crocodile.json",
				"anim/effect_water.json",
				"anim/effect_coin.json",
				"anim/flappy_bird.json",
				"anim/kong.json",
				"anim/monkey_attack.json",
				"anim/nhim.json",
				"anim/pig_walk.json" };

		SpriteSheetData data = null;

		for (int i = 0; i < paths.length; i++) {
			data = ConfigCache.loadConfig(paths[i]);
			// Logs each path with the number of bitmaps it lists.
			AppLog.info("PandaRun::preLoadVbo() animation ", paths[i], data.bitmaps.length);
			for (String bmpName : data.bitmaps) {
				com.zensarel.game.pandarun.leaderboard.TextureRegionCache.getInstance().getSprite(AnimationSprite.stripHashSuffix(bmpName) + ".png");
			}
		}
	}
}
