/*
 * Runs the endless-runner scene. The constructor sets up and prewarms the entity managers and
 * particle pools, then attaches the display layers, HUD, fade rectangle and player. Each frame,
 * onManagedUpdate clamps and slews the frame time, scrolls every managed actor left by scrollSpeed
 * times that time, and recycles actors that leave the screen. It then advances the spawner,
 * player, camera and effects. Actors come from the first manager in managers that accepts their
 * type, sit in one of 14 draw lists rendered by drawLayers, and go back through recycle. The
 * restart and reset methods clear all lists and re-add the player, dust and ground strip.
 */
package com.zensarel.game.pandarun.scene;

import android.annotation.SuppressLint;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.pandarun.DebugFlags;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.animation.BatchSpriteGroup;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.scene.ModalScene;
import com.zensarel.game.pandarun.PandaRun;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.actors.NullEntity;
import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.entity.creature.MonkeyEnemy;
import com.zensarel.game.pandarun.entity.creature.TigerEnemy;
import com.zensarel.game.pandarun.actors.entity.CoinPickup;
import com.zensarel.game.pandarun.actors.entity.ScoreMilestoneBoard;
import com.zensarel.game.pandarun.platform.variant.SwingPlatform;
import com.zensarel.game.pandarun.background.LayerGroup;
import com.zensarel.game.pandarun.background.LeafWeather;
import com.zensarel.game.pandarun.background.ScrollingGround;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.control.HoldController;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.effect.GlidingSprite;
import com.zensarel.game.pandarun.effect.ParticleSprite;
import com.zensarel.game.pandarun.effect.PhysicsSprite;
import com.zensarel.game.pandarun.effect.TexturedRectangle;
import com.zensarel.game.pandarun.hud.GameHud;
import com.zensarel.game.pandarun.leaderboard.CameraFollower;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.leaderboard.ShakeEffect;
import com.zensarel.game.pandarun.leaderboard.SpeedRamp;
import com.zensarel.game.pandarun.leaderboard.TextureBatchGroup;
import com.zensarel.game.pandarun.pool.ComboEntityPool;
import com.zensarel.game.pandarun.pool.EffectManager;
import com.zensarel.game.pandarun.pool.TypedEffectPool;
import com.zensarel.game.pandarun.pool.EntityList;
import com.zensarel.game.pandarun.pool.EntityPoolManager;
import com.zensarel.game.pandarun.pool.FloatingTextPool;
import com.zensarel.game.pandarun.pool.FragmentPool;
import com.zensarel.game.pandarun.pool.GlobalPool;
import com.zensarel.game.pandarun.pool.ParticlePool;
import com.zensarel.game.pandarun.pool.PlayerPool;
import com.zensarel.game.pandarun.pool.RopeManager;
import com.zensarel.game.pandarun.pool.ShadowManager;
import com.zensarel.game.pandarun.pool.TargetPool;
import com.zensarel.game.pandarun.pool.TrailManager;
import com.zensarel.game.pandarun.pool.WaterPool;
import com.zensarel.game.pandarun.spawn.Item;
import com.zensarel.game.pandarun.spawn.MapSpawner;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

import javax.microedition.khronos.opengles.GL10;

/**
 * The scene is its own touch listener and forwards every touch to the hold controller.
 */
public class GameScene extends ModalScene implements
		IOnSceneTouchListener {
	private PandaRun game;

	private LeafWeather parallax;

	private int state;
	/**
	 * When true, the full game update runs even while a child scene is shown; see onManagedUpdate.
	 */
	private boolean running;
	/**
	 * The value restoreRunning returns to while the tutorial is enabled; it is written by
	 * setRunning, setRunningState and the restart methods, but not by setRunningFlag.
	 */
	private boolean savedRunning;

	/**
	 * Static, and refreshed from the player on each frame that runs the full update. The spawn
	 * effect methods read it to scale particle velocities, so a zero speed gives shards no
	 * velocity from this term.
	 */
	public static float scrollSpeed;

	/**
	 * Draw lists, rendered from index 0 to 13. The player lives on 10, dust and banners on 9, and
	 * the ground strip on 11.
	 */
	private Array<GameEntity>[] layers;

	private MapSpawner worldController;
	private GameHud physicsWorld;
	private Panda player;
	private HoldController touchHandler;

	private ShakeEffect cameraController;
	private SpeedRamp timeScaler;

	/**
	 * Order matters: createActor and recycle both use the first manager whose accepts matches, and
	 * removeOffscreen skips the TrailManager and WaterPool entries.
	 */
	private EntityList[] managers;

	private TextureBatchGroup batch;

	private CameraFollower callback;

	private NullEntity dustParticles;
	private Entity particleLayer;

	/**
	 * Attached after the HUD layer, so it covers everything when visible. It stays hidden and is
	 * not updated except during a fade.
	 */
	Rectangle fadeRect;

	private static final boolean debugEnabled = true;

	/**
	 * Only created when the debug flag is set; drawDebugBounds is only reached under the same
	 * flag.
	 */
	private TexturedRectangle debugPixel;

	public GameScene(PandaRun game) {
		super(4);
		this.game = game;

		setBackground(new Background(0, 0, 0));

		// Draw layers, drawn in index order
		int layerSize = 14;
		// The generic array is created raw, because Java cannot create an array of a parameterized
		// type directly.
		layers = new Array[layerSize];

		for (int i = 0; i < layers.length; i++) {
			layers[i] = new Array<GameEntity>();
		}

		// Each singleton is initialized before its getInstance is used below.
		FragmentPool.init();
		PlayerPool.init();

		TrailManager.init();
		// register adds a type with no listener, while registerPoolForType binds a scene-aware
		// listener object to that type.
		TrailManager.getInstance().register(ObjectType.PLATFORM_SOLID);
		TrailManager.getInstance().register(ObjectType.PLATFORM_DROPABLE);
		TrailManager.getInstance().registerPoolForType(
				ObjectType.PLATFORM_UNSTABLE, new PlatformUnstableListener(this));

		ShadowManager.init();
		ShadowManager.getInstance().register(ObjectType.OBSTACT_SOLID);
		ShadowManager.getInstance().registerPoolForType(ObjectType.OBSTACT_SPIKE,
				new SpikeListener(this));
		ShadowManager.getInstance().registerPoolForType(ObjectType.OBSTACT_ROLLING,
				new RollingListener(this));

		EffectManager.init();
		EffectManager.getInstance().register(ObjectType.OBSTACT_BREAK);
		EffectManager.getInstance().register(ObjectType.OBSTACT_BUSH);
		EffectManager.getInstance().registerPoolForType(ObjectType.OBSTACT_JUMPER,
				new JumperListener(this));

		RopeManager.init();
		WaterPool.init();

		GlobalPool.init();
		// A single coin pool warmed with 50 instances backs both ITEM_COIN and ITEM_SUPERCOIN, so
		// the two types share instances.
		CoinPool coinPool = new CoinPool(this);
		AppUtil.warmUpPool(coinPool, 50);
		GlobalPool.getInstance().registerPoolForType(ObjectType.ITEM_COIN,
				coinPool);
		GlobalPool.getInstance().registerPoolForType(ObjectType.ITEM_SUPERCOIN,
				coinPool);
		GlobalPool.getInstance().registerType(ObjectType.ITEM_MAGNET);
		GlobalPool.getInstance().registerType(ObjectType.ITEM_SHIELD);
		GlobalPool.getInstance().registerType(ObjectType.ITEM_MYSTERYBOX);
		GlobalPool.getInstance().registerPoolForType(ObjectType.ITEM_PIG,
				new PigListener(this));
		GlobalPool.getInstance().registerPoolForType(ObjectType.ITEM_BIRD,
				new BirdListener(this));

		TargetPool.init();
		TargetPool.getInstance().registerPoolForType(ObjectType.ATTACK_BIRD,
				new BirdAttackListener(this));
		TargetPool.getInstance().registerPoolForType(ObjectType.ATTACK_MONKEY,
				new MonkeyAttackListener(this));
		TargetPool.getInstance().registerPoolForType(ObjectType.ATTACK_GROUND,
				new GroundAttackListener(this));
		TargetPool.getInstance().registerPoolForType(ObjectType.ATTACK_CROCODILE,
				new CrocodileAttackListener(this));

		TypedEffectPool.init(this);

		ComboEntityPool.init();

		FragmentPool.getInstance().prewarm(20);

		PlayerPool.getInstance().prewarm(80);

		// This fixed order is the lookup order for spawning and recycling.
		managers = new EntityList[] { //
		TrailManager.getInstance(), //
				ShadowManager.getInstance(), //
				EffectManager.getInstance(),//
				RopeManager.getInstance(), //
				WaterPool.getInstance(), //
				GlobalPool.getInstance(), //
				TargetPool.getInstance(), //
				TypedEffectPool.getInstance(),//
				ComboEntityPool.getInstance() //
		};

		// Each manager is asked to spawn 2 entries up front.
		for (int i = 0; i < managers.length; i++) {
			managers[i].spawn(2);
		}

		effects = new LayerGroup();
		effects.load(null);

		// Controllers
		worldController = new MapSpawner(this.game, this);

		physicsWorld = new GameHud();
		worldController.setStatusListener(physicsWorld);

		// Actors are drawn through a ChildEntity under this layer. The shake effect is targeted at
		// this layer (see below), so a shake moves actors but not the particle, HUD or fade
		// layers.
		IEntity actorLayer = new Entity();
		actorLayer.attachChild(new ChildEntity(this));
		attachChild(actorLayer);

		// Batch group with capacity 1000, built on the texture of the first region of the particle
		// library. Pooled particles are attached here.
		particleLayer = new BatchSpriteGroup(TextureRegionCache
				.getLibrary("p_particles").get(0).getTexture(), 1000,
				RGame.vbo);

		IEntity effectLayer = new Entity();
		attachChild(effectLayer);

		effectLayer.attachChild(particleLayer);

		Entity effectLayer2 = new Entity();
		effectLayer.attachChild(effectLayer2);
		// The dust group is not attached to the scene graph. resetLayers puts it on draw list 9,
		// and onManagedUpdate updates it by hand.
		dustParticles = new NullEntity(TextureRegionCache
				.getLibrary("p_particles").get(0).getTexture(), 1000,
				RGame.vbo);

		OverlayEntity physicsLayer = new OverlayEntity(this);
		physicsWorld.attachTo(physicsLayer);
		attachChild(physicsLayer);

		// Fade effect
		fadeRect = new Rectangle(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
				RGame.vbo);
		attachChild(fadeRect);

		player = new Panda(this, worldController);
		player.setStatusListener(physicsWorld);

		physicsWorld.setPanda(player);
		physicsWorld.attachToScene(this);

		touchHandler = new HoldController(this.game, player);
		setOnSceneTouchListener(this);

		cameraController = ShakeEffect.getInstance();
		cameraController.setTarget(actorLayer);

		timeScaler = new SpeedRamp();

		// The player is handed the time scaler, which slews every frame's elapsed time in
		// onManagedUpdate.
		player.setCameraShaker(timeScaler);

		callback = new CameraFollower();
		callback.setup(game.getCamera(), player);

		batch = new TextureBatchGroup(300, RGame.vbo);

		if (DebugFlags.isDebug()) {
			debugPixel = new TexturedRectangle(TextureRegionCache
					.findRegion("whitepixel.png"));
		}

		QuestManager.getInstance().setListener(physicsWorld);

		// Both particle pools are bound to particleLayer, and the rock and particle manager also
		// gets the unattached dust group.
		ParticlePool.init(particleLayer);
		EntityPoolManager.create(particleLayer, dustParticles);

		// rocks
		int numRocks = 15;
		// Prewarm: instances are obtained here and released together by freeAll below, so the
		// pools already hold them at the first run. The counts per particle kind are 100 of 2, 10
		// of 1, 80 of 0, 30 of 3, 40 of 4, 30 of 5, 20 of 6, 10 of 7, and one each of 8 and 9.
		for (int i = 0; i < numRocks; i++) {
			EntityPoolManager.getInstance().obtainRock();
		}

		// particles
		int numParticles = 100;
		for (int i = 0; i < numParticles; i++) {
			EntityPoolManager.getInstance().obtainParticle(2);
		}
		numParticles = 10;
		for (int i = 0; i < numParticles; i++) {
			EntityPoolManager.getInstance().obtainParticle(1);
		}
		numParticles = 80;
		for (int i = 0; i < numParticles; i++) {
			EntityPoolManager.getInstance().obtainParticle(0);
		}

		numParticles = 30;
		for (int i = 0; i < numParticles; i++) {
			EntityPoolManager.getInstance().obtainParticle(3);
		}
		numParticles = 40;
		for (int i = 0; i < numParticles; i++) {
			EntityPoolManager.getInstance().obtainParticle(4);
		}
		numParticles = 30;
		for (int i = 0; i < numParticles; i++) {
			EntityPoolManager.getInstance().obtainParticle(5);
		}
		numParticles = 20;
		for (int i = 0; i < numParticles; i++) {
			EntityPoolManager.getInstance().obtainParticle(6);
		}
		numParticles = 10;
		for (int i = 0; i < numParticles; i++) {
			EntityPoolManager.getInstance().obtainParticle(7);
		}

		EntityPoolManager.getInstance().obtainParticle(8);
		EntityPoolManager.getInstance().obtainParticle(9);
		// Returns every rock and particle obtained above to the pool.
		EntityPoolManager.getInstance().freeAll();

		// Floating text is attached to the inner effect layer, which sits after particleLayer in
		// the effect layer.
		FloatingTextPool.init(effectLayer2);

	}

	/**
	 * With the tutorial enabled, the flag goes back to its last saved value; otherwise updates
	 * stop while a child scene is shown.
	 */
	public void restoreRunning() {
		if (Tutorial.getInstance().isEnabled()) {
			running = savedRunning;
		} else {
			running = false;
		}
	}

	/**
	 * Pushes the flag into the spawner's pet mode and the player's tutorial state before saving
	 * it. Turning it off also closes any child scene, which disables persistence and hides the
	 * banner ad, and refreshes the HUD items.
	 */
	public void setRunning(boolean running) {
		worldController.setPetMode(running);
		player.setTutorial(running);
		this.running = running;
		this.savedRunning = this.running;
		if (!this.running) {
			clearChildScene();
			physicsWorld.refreshItems();
		}
	}

	/**
	 * No bounds check, so the index must be 0 to 13.
	 */
	public Array<GameEntity> getLayer(int value) {
		return layers[value];
	}

	public Panda getPlayer() {
		return player;
	}

	public ShakeEffect getCameraController() {
		return cameraController;
	}

	public Entity getParticleLayer() {
		return particleLayer;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return touchHandler.handleTouch(pSceneTouchEvent);
	}

	@Override
	public void back() {
		physicsWorld.showGameOver();
	}

	/**
	 * Background layer group, loaded with null in the constructor and advanced by scroll distance
	 * each frame.
	 */
	LayerGroup effects;

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Clamp long frames
		float elapsedTime = pSecondsElapsed;
		// Caps a long frame at 0.033 s. For example, a 0.1 s hitch at scroll speed 400 moves
		// actors 13.2 px instead of 40 px, so they cannot jump past collision checks in one frame.
		if (elapsedTime > 0.033F) {
			elapsedTime = 0.033F;
		}

		float slewedSeconds = timeScaler.apply(elapsedTime);

		// With a child scene shown and running false, only the base update runs, so modifiers such
		// as the fade still advance while the world freezes.
		if (!hasChildScene() || running) {
			super.onManagedUpdate(slewedSeconds);

			if (touchHandler != null) {
				touchHandler.update(slewedSeconds);
			}

			scrollSpeed = player.getScrollSpeed();
			// Scroll distance for this frame. For example, scrollSpeed 300 and a slewed 0.02 s
			// give 6 px, and the same distance is fed to the managers, the spawner and the
			// background.
			double distance = scrollSpeed * slewedSeconds;

			for (int i = 0; i < managers.length; i++) {
				EntityList manager = managers[i];
				Array<? extends GameEntity> list = manager.getAll();
				updateActors(list, slewedSeconds, (float) distance);
			}

			// Runs after existing actors scroll, so new spawns are placed against positions
			// already moved this frame.
			worldController.update(slewedSeconds, (float) distance);

			CoinPickup.tickAnimation(slewedSeconds);

			dustParticles.onUpdate(slewedSeconds);
			effects.update((float) distance);

			player.onUpdate(slewedSeconds);
			callback.update(slewedSeconds);

			cameraController.update(slewedSeconds);

			// Starts a shake whenever none is active while the player is in boost mode 1, so a
			// shake is kept going for as long as that mode lasts.
			if (!cameraController.isActive() // not in active
					&& player.isBoostMode(1)) {
				cameraController.start();
			}

			if (parallax != null) {
				// The second argument is the slewed time divided by the clamped time, so it equals
				// the time scaler's current rate, for example 0.5 at half speed.
				parallax.setWind(-scrollSpeed, slewedSeconds / elapsedTime);
			}
		} else {
			super.onManagedUpdate(slewedSeconds);
		}

	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Standard alpha blending is enabled around the whole scene draw and disabled after it.
		pGLState.enableBlend();

		pGLState.blendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		super.onManagedDraw(pGLState, pCamera);

		pGLState.disableBlend();

	}

	@Override
	public void setChildScene(Scene pChildScene, boolean pResumeScene,
			boolean pDisableSceneUpdates, boolean pModalDraw) {
		// Persistence stays enabled while a child scene is shown and is disabled again in
		// clearChildScene.
		GameData.getInstance().setPersistEnabled(true);
		super.setChildScene(pChildScene, pResumeScene, pDisableSceneUpdates,
				pModalDraw);
	}

	@Override
	public void clearChildScene() {
		GameData.getInstance().setPersistEnabled(false);
		super.clearChildScene();
		// Every clear also hides the banner ad, including the clears made by the restart paths and
		// setRunning(false).
		AdManager.hideBanner();
	}

	/**
	 * Scrolls every actor left by the given distance, recycles the ones that
	 * left the screen and enables updating only for the ones within the
	 * screen width.
	 */
	private <T extends GameEntity> void updateActors(
			Array<T> bunch, float elapsedTime, float distance) {
		int bunchSize = bunch.size;
		if (bunchSize > 0) {
			float nextX = 0;
			for (int i = bunchSize - 1; i >= 0; i--) {
				T actor = bunch.get(i);
				nextX = actor.getX() - distance;
				// An actor that leaves the screen still gets its final position and one update
				// before it is recycled.
				if (actor.isOffScreen(nextX)) {
					actor.setX(nextX);
					actor.onUpdate(elapsedTime);
					recycle(actor);
					continue;
				}

				actor.setX(nextX);
				actor.onScroll(player.getX());

				// An actor whose index is 44 starts the camera shake once its x is 640 or less,
				// and does so again on every frame it stays there.
				if (actor.getIndex() == 44) {
					if (nextX <= 640.0F) {
						cameraController.start();
					}
				}

				actor.onUpdate(elapsedTime);
				// Actors beyond the screen width are marked not updatable, which also keeps
				// drawLayers from drawing them until they scroll into range.
				if (actor.isBeyond(nextX, MapSpawner.getScreenWidth())) {
					actor.setUpdatable(false);
				} else {
					actor.setUpdatable(true);
				}
			}
		}
	}

	/**
	 * Resets every subsystem for a new run in a fixed order. The draw lists and managers are
	 * cleared first, then quests, tutorial, camera, fade and touch, then the spawner, player, HUD
	 * and background.
	 */
	public void restart() {
		AudioManager.playMusicAt(0, 0.25f, true);
		AudioManager.stopAllSounds();

		resetLayers();

		QuestManager.getInstance().resetRun();

		Tutorial.getInstance().reset();

		cameraController.stop();
		timeScaler.setActive(false);

		fadeRect.setVisible(false);
		fadeRect.setIgnoreUpdate(true);

		touchHandler.reset();

		// Reset controller and Model
		worldController.resetRun();
		player.reset();
		physicsWorld.resetHud();
		effects.reset();

		if (callback != null) {
			callback.resetCamera();
		}
		clearChildScene();

		// Snapshots the current flag, so restoreRunning returns to it.
		this.savedRunning = running;

		// Both restart paths leave the state value at 3.
		state = 3;
	}

	/**
	 * Same reset as restart, except that playing sounds are not stopped. It ends by fading the
	 * screen in from black.
	 */
	public void restartWithFade() {
		AudioManager.playMusicAt(0, 0.25f, true);
		resetLayers();

		QuestManager.getInstance().resetRun();

		Tutorial.getInstance().reset();

		cameraController.stop();
		timeScaler.setActive(false);

		fadeRect.setVisible(false);
		fadeRect.setIgnoreUpdate(true);

		touchHandler.reset();

		// Reset controller and Model
		worldController.resetRun();
		player.reset();
		physicsWorld.resetHud();
		effects.reset();

		if (callback != null) {
			callback.resetCamera();
		}
		clearChildScene();

		this.savedRunning = running;

		state = 3;
		fadeRect.setVisible(true);
		fadeRect.setIgnoreUpdate(false);
		fadeRect.clearEntityModifiers();
		fadeRect.setAlpha(1f);
		// Holds full black for 0.1 s, then fades alpha from 1 to 0 over 0.4 s. FadeOutListener is
		// notified through the alpha modifier's listener.
		fadeRect.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.1f), new AlphaModifier(0.4f, 1f, 0f,
						new FadeOutListener(this))));
	}

	public void setRunningState(boolean running) {
		this.running = running;
		this.savedRunning = this.running;
	}

	/**
	 * Unlike setRunningState, this leaves savedRunning untouched, so restoreRunning can undo it.
	 */
	public void setRunningFlag(boolean flag) {
		this.running = flag;
	}

	/**
	 * Lighter reset: the spawner, player state and HUD are not reset. Instead the player starts a
	 * dive behind the same 0.1 s plus 0.4 s fade.
	 */
	public void resetWithFade() {
		AudioManager.resumeMusic();
		clearChildScene();

		resetLayers();

		cameraController.stop();
		timeScaler.setActive(false);

		fadeRect.setVisible(false);
		fadeRect.setIgnoreUpdate(true);

		fadeRect.setVisible(true);
		fadeRect.setIgnoreUpdate(false);
		fadeRect.clearEntityModifiers();
		fadeRect.setAlpha(1f);
		fadeRect.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.1f), new AlphaModifier(0.4f, 1f, 0f,
						new FadeOutListener(this))));

		player.startDive();
		Tutorial.getInstance().reset();
	}

	/**
	 * Clears the lists before re-adding the persistent entries. initHudPanel runs last because it
	 * spawns the ground strip into list 11, which the clear would otherwise remove.
	 */
	private void resetLayers() {
		for (int i = 0; i < layers.length; i++) {
			layers[i].clear();
		}
		for (int i = 0; i < managers.length; i++) {
			managers[i].clear();
		}

		getLayer(10).add(player);
		getLayer(9).add(dustParticles);

		// Release pooled effects
		ParticlePool.getInstance().releaseAll();
		EntityPoolManager.getInstance().freeAll();
		FloatingTextPool.getInstance().releaseAll();

		this.initHudPanel();
	}

	/**
	 * Disables the entity and hands it back to the first manager that accepts its type, keyed by
	 * the type code. It is removed from the first draw list that holds it, compared by identity,
	 * so an entity is assumed to sit in at most one list.
	 */
	public void recycle(GameEntity entity) {
		entity.setEnabled(false);

		ObjectType type = entity.getCategory();

		for (int i = 0; i < managers.length; i++) {
			EntityList manager = managers[i];
			if (manager.accepts(type)) {
				manager.set(type.getCode(), entity);
				for (int j = 0; j < layers.length; j++) {
					if (layers[j].removeValue(entity, true)) {
						break;
					}
				}
				break;
			}
		}

		// Scoring side effects only apply while the player is alive. A tiger whose attack had
		// started counts as a dodge, and an uncollected coin leaving takes its score off the
		// player's stack; for example, a coin worth 5 calls removeStack(5, true).
		if (player.isLiving()) {
			if (entity instanceof TigerEnemy) {
				if (((TigerEnemy) entity).isAttackStarted()) {
					QuestManager.getInstance().onDodge();
				}
			} else if (entity instanceof CoinPickup) {
				CoinPickup coin = ((CoinPickup) entity);
				if (!coin.isCollected()) {
					player.removeStack(coin.getScore(), true);
				}
			}
		}
	}

	public GameEntity spawnActor(Item data, int layer) {
		return createActor(data.getType(), data, layer);
	}

	/**
	 * Returns null if no manager accepts the type. The slide speed falls back to 250 when the
	 * player's run speed is zero or negative.
	 */
	private GameEntity createActor(int id, Item item, int layer) {
		GameEntity actor = null;
		for (int i = 0; i < managers.length; i++) {
			EntityList manager = managers[i];
			if (manager.accepts(ObjectType.fromCode(id))) {
				actor = manager.get(id);
				actor.configure(item);
				float runSpeed = player.getRunSpeed();
				actor.onSlide(runSpeed <= 0 ? 250 : runSpeed);

				// Do not update when init.
				actor.setUpdatable(false);

				getLayer(layer).add(actor);

				// A monkey gets a swing platform spawned on the same layer through a recursive
				// spawnActor; a failed cast is only logged, and the monkey is still returned.
				if (actor.getCategory() == ObjectType.ATTACK_MONKEY) {
					try {
						((MonkeyEnemy) actor)
								.setNet((SwingPlatform) spawnActor(
										ObjectData.createStoneWatermelonSpec(),
										layer));
					} catch (Exception e) {
						AppLog.error("SceneGame::obtain() CastExeption");
					}
				}
				break;
			}
		}
		return actor;
	}

	/**
	 * Places a combo banner from pool slot 0 on list 9 so that its bottom edge rests at y. By
	 * default y is 18 px above the camera's bottom edge. A platform that spans x within 64 px on
	 * either side and whose top is not above the banner's top keeps that height.
	 */
	public ScoreMilestoneBoard showBanner(String message, String description,
			float x) {
		ScoreMilestoneBoard banner = ComboEntityPool.getInstance().obtain(0);
		getLayer(9).add(banner);
		banner.setMessage(message, description);

		float y = RGame.CAMERA_HEIGHT - 20.0F + 2.0F;
		// Platform under the banner
		Array<? extends GameEntity> list = TrailManager.getInstance().getAll();
		boolean isCorrectHeight = false;
		final int size = list.size;
		for (int i = 0; i < size; i++) {
			GameEntity platform = list.get(i);
			if (x >= (platform.getX() - 64)
					&& x < platform.getX() + platform.getWidth() + 64
					&& platform.getY() >= y - banner.getHeight()

			) {
				y = RGame.CAMERA_HEIGHT - 20.0F + 2.0F;
				isCorrectHeight = true;
				break;
			}
		}

		// Water under the banner
		if (!isCorrectHeight) {
			Array<? extends GameEntity> list2 = WaterPool.getInstance()
					.getAll();
			final int size2 = list2.size;
			for (int i = 0; i < size2; i++) {
				GameEntity water = list2.get(i);
				if (x > water.getX() && x < (water.getX() + water.getWidth())) {
					y = RGame.CAMERA_HEIGHT - 20.0F + 30.0F;

					break;
				}
				if (isCorrectHeight) {
					break;
				}
			}
		}

		banner.setPosition(x, y - banner.getHeight());

		return banner;
	}

	@SuppressLint("WrongCall")
	void drawLayers(GLState state, Camera camera) {
		state.pushModelViewGLMatrix();
		GameEntity ec;
		for (int i = 0; i < layers.length; i++) {
			Array<GameEntity> layer = layers[i];
			for (int j = layer.size - 1; j >= 0; j--) {
				ec = layer.get(j);
				if (ec.isDead()) {
					layer.removeIndex(j);
					continue;
				}
				if (ec.isUpdatable()) {
					ec.onDraw(state, camera);
				}
			}
		}

		// Debug bounds are drawn inside the same pushed matrix, so they line up with the actors.
		if (DebugFlags.isDebug()) {
			drawDebugBounds(state, camera);
		}

		state.popModelViewGLMatrix();
	}

	/**
	 * Recycles the actors beyond the screen width, except platforms and water.
	 */
	public void removeOffscreen() {
		for (int i = 0; i < managers.length; i++) {
			EntityList manager = managers[i];
			if (manager instanceof TrailManager) {
				continue;
			}
			if (manager instanceof WaterPool) {
				continue;
			}
			removeOffscreenActors(manager.getAll());
		}
	}

	private <T extends GameEntity> void removeOffscreenActors(
			Array<T> array) {

		for (int i = array.size - 1; i >= 0; i--) {
			GameEntity actor = array.get(i);
			if (actor.isBeyond(actor.getX(), MapSpawner.getScreenWidth())) {
				recycle(actor);
			}
		}
	}

	/**
	 * Outlines each live, updatable entity that has bounds: green when enabled and red when
	 * disabled. It is drawn as one batch with blending off.
	 */
	private void drawDebugBounds(GLState pGLState, Camera pCamera) {
		batch.setBlendingEnabled(false);
		batch.startDrawing(pGLState);

		GameEntity ec;
		Border border;

		for (int i = 0; i < layers.length; i++) {
			Array<GameEntity> layer = layers[i];
			for (int j = layer.size - 1; j >= 0; j--) {
				ec = layer.get(j);

				if (ec.isDead()) {
					continue;
				}

				if (ec.isUpdatable()) {
					border = ec.getBounds();
					if (border != null) {
						if (ec.isEnabled()) {
							debugPixel.setColor(0, 1, 0);
						} else {
							debugPixel.setColor(1, 0, 0);
						}
						debugPixel.setPosition(border.realX, border.realY);
						debugPixel.setSize(border.width, border.height);
						debugPixel.renderWith(batch);
					}
				}
			}
		}

		batch.endDrawing(pGLState);
	}

	/**
	 * Spawns the paused ground strip at the bottom of the screen on layer 11.
	 */
	private void initHudPanel() {
		ScrollingGround water = (ScrollingGround) spawnActor(
				ObjectData.createWaterSpec(), 11);
		water.setPosition(0, RGame.CAMERA_HEIGHT - 20.0F);
		water.setPaused(true);
	}

	public void onActorDefeated(GameEntity actor) {
		float aX = actor.getX();
		float centeredX = aX + (actor.getWidth() * 0.5f);

		float aY = actor.getY();
		float centeredY = aY + (actor.getHeight() * 0.5f);

		// Only a defeated bird attacker gets the feather burst and sound 18.
		if (actor.getCategory() == ObjectType.ATTACK_BIRD) {
			spawnFeathers(centeredX, centeredY, "bluefeather", 2, 1);
			AudioManager.playSound(18);
		}
	}

	/**
	 * Emits 40 pooled feathers. Each picks a region named cacheId plus a variant from 0 to
	 * numVariants - 1 plus ".png", for example "bluefeather1.png". The angle steps 24 degrees per
	 * shard plus 12 to 24, so the ring wraps around almost three times.
	 */
	private void spawnFeathers(float centerX, float centerY, String cacheId,
			int numVariants, int numZ) {

		for (int i = 0; i < 40; i++) {
			int id = 0;
			if (numVariants > 0) {
				id = MathUtils.random(numVariants - 1);
			}
			PhysicsSprite shard = ParticlePool.getInstance().obtainParticle();
			shard.updateRegion(TextureRegionCache.findRegion(cacheId + id
					+ ".png"));

			float angle = (i * 24) + MathUtils.random(12, 24);
			float mag = MathUtils.random(5, 45);
			float rot = MathUtils.random(0, 360);
			shard.setPosition(centerX + (mag * MathUtils.sinDeg(angle)),
					centerY + (mag * MathUtils.cosDeg(angle)));
			shard.setRotation(rot);
			shard.setMoving(true);
			// Horizontal drift is biased forward by 0.65 times scrollSpeed. For example, at
			// scrollSpeed 400 a shard at 90 degrees gets 200 + 260 = 460, while one at 270 degrees
			// gets only 60. Vertical velocity is cos(angle) times 150.
			shard.setTargetVelocity(
					scrollSpeed * 0.5f * MathUtils.sinDeg(angle) + (scrollSpeed)
							* 0.65f, MathUtils.cosDeg(angle) * 150f);
			float halflife = MathUtils.random(0.4f, 0.7f);
			// All three child modifiers last halflife seconds, because the alpha fade takes the
			// last 40% after a 60% delay. FeatherEndListener is therefore notified at halflife.
			shard.registerEntityModifier(new ParallelEntityModifier(
					new FeatherEndListener(this, shard), new ScaleModifier(
							halflife, MathUtils.random(0.8f, 1.2f), MathUtils
									.random(0.2f, 0.4f)),
					new SequenceEntityModifier(new DelayModifier(halflife
							* 0.6f), new AlphaModifier(halflife * 0.4f, 1f, 0f)),
					new RotationModifier(halflife, rot, rot + 40f)));
		}
	}

	/**
	 * One centered kind-8 puff grows from 0.75–1.0 to 2.5–3.0 scale over 0.35 s while fading, then
	 * 40 kind-4 droplets scatter in a ring.
	 */
	public void spawnSplash(float centerX, float centerY) {
		ParticleSprite shard = EntityPoolManager.getInstance().obtainParticle(8);
		shard.setMoving(true);
		shard.setTargetVelocity(0f, 0f);
		shard.setAlpha(1f);
		shard.setPosition(
				centerX - (shard.getWidth() * 0.5f) + MathUtils.random(-5, 5),
				centerY - (shard.getHeight() * 0.5f) + MathUtils.random(-5, 5));
		shard.animateScale(0.35f, MathUtils.random(0.75f, 1.0f),
				MathUtils.random(2.5f, 3.0f), true);
		shard.animateAlpha(MathUtils.random(0.35f, 0.4f), 1f, 0f, false);

		for (int i = 0; i < 40; i++) {

			shard = EntityPoolManager.getInstance().obtainParticle(4);

			float angle = (i * 24) + MathUtils.random(12, 24);
			float mag = MathUtils.random(5, 45);
			shard.setPosition(centerX + (mag * MathUtils.sinDeg(angle)),
					centerY + (mag * MathUtils.cosDeg(angle)));
			shard.setMoving(true);

			// Both velocity components scale with 0.65–0.75 times scrollSpeed, so at scrollSpeed 0
			// the droplets stay where they spawn.
			float xVel = MathUtils.random(0.65f, 0.75f) * scrollSpeed
					* MathUtils.sinDeg(angle);
			float yVel = MathUtils.random(0.65f, 0.75f) * scrollSpeed;

			shard.setTargetVelocity(xVel, MathUtils.cosDeg(angle) * yVel);
			shard.animateScale(MathUtils.random(0.35f, 0.55f),
					MathUtils.random(1.0f, 1.4f), MathUtils.random(0.1f, 0.2f),
					true);
		}
	}

	/**
	 * Same layout as spawnSplash, but with kinds 7 and 0 at half alpha. Ring shards the pool
	 * returns as null are skipped.
	 */
	public void spawnSmoke(float centerX, float centerY) {
		ParticleSprite shard = EntityPoolManager.getInstance().obtainParticle(7);
		shard.setMoving(true);
		shard.setTargetVelocity(0f, 0f);
		shard.setAlpha(0.5f);
		shard.setPosition(
				centerX - (shard.getWidth() * 0.5f) + MathUtils.random(-5, 5),
				centerY - (shard.getHeight() * 0.5f) + MathUtils.random(-5, 5));
		shard.animateScale(0.35f, MathUtils.random(0.75f, 1.0f),
				MathUtils.random(2.5f, 3.0f), true);
		shard.animateAlpha(MathUtils.random(0.35f, 0.4f), 0.5f, 0f, false);

		for (int i = 0; i < 40; i++) {

			shard = EntityPoolManager.getInstance().obtainParticle(0);
			if (shard != null) {
				float angle = (i * 24) + MathUtils.random(12, 24);
				float mag = MathUtils.random(5, 45);
				shard.setPosition(centerX + (mag * MathUtils.sinDeg(angle)),
						centerY + (mag * MathUtils.cosDeg(angle)));
				shard.setMoving(true);

				float xVel = MathUtils.random(0.65f, 0.75f) * scrollSpeed
						* MathUtils.sinDeg(angle);
				float yVel = MathUtils.random(0.65f, 0.75f) * scrollSpeed;

				shard.setTargetVelocity(xVel, MathUtils.cosDeg(angle) * yVel);
				shard.animateScale(MathUtils.random(0.35f, 0.55f),
						MathUtils.random(1.0f, 1.5f),
						MathUtils.random(0.1f, 0.2f), true);
			}
		}
	}

	public void spawnTrail(float centerX, float centerY) {
		// A random offset of 0 to 360 degrees rotates the whole ring, so successive trails don't
		// line up.
		int off = MathUtils.random(0, 360);
		ParticleSprite shard = EntityPoolManager.getInstance().obtainParticle(9);
		shard.setMoving(true);
		shard.setTargetVelocity(0f, 0f);
		shard.setAlpha(0.5f);
		shard.setPosition(
				centerX - (shard.getWidth() * 0.5f) + MathUtils.random(-5, 5),
				centerY - (shard.getHeight() * 0.5f) + MathUtils.random(-5, 5));
		shard.animateScale(0.35f, MathUtils.random(0.75f, 1.0f),
				MathUtils.random(2.5f, 3.0f), true);
		shard.animateAlpha(MathUtils.random(0.35f, 0.4f), 0.5f, 0f, false);

		for (int i = 0; i < 40; i++) {
			// MathUtils.random(2) returns 0, 1 or 2, so kind 5 is used about a third of the time
			// and kind 0 otherwise.
			if (MathUtils.random(2) == 0) {
				shard = EntityPoolManager.getInstance().obtainParticle(5);
			} else {
				shard = EntityPoolManager.getInstance().obtainParticle(0);
			}
			if (shard != null) {
				float angle = (i * 24) + off + MathUtils.random(12, 24);
				float mag = MathUtils.random(5, 45);
				shard.setPosition(centerX + (mag * MathUtils.sinDeg(angle)),
						centerY + (mag * MathUtils.cosDeg(angle)));
				shard.setMoving(true);

				float xVel = MathUtils.random(0.65f, 0.75f) * scrollSpeed
						* MathUtils.sinDeg(angle);
				float yVel = MathUtils.random(0.65f, 0.75f) * scrollSpeed;

				shard.setTargetVelocity(xVel, MathUtils.cosDeg(angle) * yVel);
				shard.animateScale(MathUtils.random(0.35f, 0.55f),
						MathUtils.random(1.0f, 1.5f),
						MathUtils.random(0.1f, 0.2f), true);
			}
		}
	}

	/**
	 * Same layout as spawnTrail, but the ring mixes kind 6, about a third of the time, with kind
	 * 5.
	 */
	public void spawnSparkle(float centerX, float centerY) {
		int off = MathUtils.random(0, 360);
		ParticleSprite shard = EntityPoolManager.getInstance().obtainParticle(9);
		shard.setMoving(true);
		shard.setTargetVelocity(0f, 0f);
		shard.setAlpha(0.5f);
		shard.setPosition(
				centerX - (shard.getWidth() * 0.5f) + MathUtils.random(-5, 5),
				centerY - (shard.getHeight() * 0.5f) + MathUtils.random(-5, 5));
		shard.animateScale(0.35f, MathUtils.random(0.75f, 1.0f),
				MathUtils.random(2.5f, 3.0f), true);
		shard.animateAlpha(MathUtils.random(0.35f, 0.4f), 0.5f, 0f, false);

		for (int i = 0; i < 40; i++) {
			if (MathUtils.random(2) == 0) {
				shard = EntityPoolManager.getInstance().obtainParticle(6);
			} else {
				shard = EntityPoolManager.getInstance().obtainParticle(5);
			}

			float angle = (i * 24) + off + MathUtils.random(12, 24);
			float mag = MathUtils.random(5, 45);
			shard.setPosition(centerX + (mag * MathUtils.sinDeg(angle)),
					centerY + (mag * MathUtils.cosDeg(angle)));
			shard.setMoving(true);

			float xVel = MathUtils.random(0.65f, 0.75f) * scrollSpeed
					* MathUtils.sinDeg(angle);
			float yVel = MathUtils.random(0.65f, 0.75f) * scrollSpeed;

			shard.setTargetVelocity(xVel, MathUtils.cosDeg(angle) * yVel);
			shard.animateScale(MathUtils.random(0.35f, 0.55f),
					MathUtils.random(1.0f, 1.5f), MathUtils.random(0.1f, 0.2f),
					true);
		}
	}

	public void spawnBurst(float originX, float originY, float xVelBase,
			float yVelBase) {
		spawnBurstDirected(originX, originY, xVelBase, yVelBase, true);
	}

	/**
	 * A single kind-2 puff with its own velocity and a negative y acceleration, the opposite sign
	 * to the gravity used for drops and rocks. It grows to twice its start scale over 0.6 s and
	 * fades over 0.75 s.
	 */
	public void spawnBurstDirected(float originX, float originY,
			float xVelBase, float yVelBase, boolean clockwise) {

		ParticleSprite shard = EntityPoolManager.getInstance().obtainParticle(2);
		if (shard != null) {

			shard.setScale(MathUtils.random(0.75f, 1f));
			shard.setMoving(false);
			shard.setTargetVelocity(xVelBase, yVelBase);
			shard.setAcceleration(0f, -MathUtils.random(75, 150));
			shard.setPosition(originX, originY);
			shard.setAlpha(MathUtils.random(0.5f, 0.6f));

			float rotSpeed = MathUtils.random(90, 180);
			// The rotation end angle of 90 to 180 degrees is negated for clockwise.
			if (clockwise) {
				rotSpeed *= -1f;
			}

			shard.animateScale(0.6f, shard.getScaleX(), shard.getScaleX() * 2f,
					false);
			shard.animateRotation(0.6f, 0f, rotSpeed, false);
			shard.animateAlpha(0.75f, shard.getAlpha(), 0f, true);
		}
	}

	public void spawnDrop(float originX, float originY, float xVelBase,
			float yVelBase) {
		spawnDropDirected(originX, originY, xVelBase, yVelBase, true);
	}

	public void spawnDropDirected(float originX, float originY,
			float xVelBase, float yVelBase, boolean clockwise) {
		ParticleSprite shard = EntityPoolManager.getInstance().obtainParticle(1);

		shard.setMoving(false);
		// Launches against the given velocity under a y acceleration of 600.
		shard.setTargetVelocity(-xVelBase, -yVelBase);
		shard.setAcceleration(0f, 600f);
		shard.setPosition(originX, originY);
		shard.setRotation(MathUtils.random(0, 360));

		// Time to return to launch height for an initial speed of yVelBase under acceleration 600.
		// For example, yVelBase 300 gives 1 s, and 0.05 to 0.1 s is added to that for the spin.
		float flightTime = ((2 * yVelBase) / 600);
		float duration = Math.abs(flightTime) + MathUtils.random(0.05f, 0.1f);
		float rotStart = 90f;
		float rotEnd = 360f;
		if (!clockwise) {
			rotStart = -360f;
			rotEnd = -90f;
		}

		shard.animateRotation(duration, rotStart, rotEnd, true);
	}

	/**
	 * A large puff at the actor's corner fades over 1 s while 5 to 7 rocks (random bounds are
	 * inclusive) are flung from the actor's left edge at mid-height.
	 */
	public void spawnActorDebris(GameEntity aX) {

		ParticleSprite puff = EntityPoolManager.getInstance().obtainParticle(2);
		if (puff != null) {
			puff.setScale(2.5f);
			puff.setAlpha(MathUtils.random(0.6f, 0.8f));
			puff.setTargetVelocity(0f, 0f);
			puff.setMoving(true);
			puff.setPosition(aX.getX(), aX.getY());
			puff.animateAlpha(1f, puff.getAlpha(), 0f, true);
		}

		float originX = aX.getX();
		float originY = aX.getY() + (aX.getHeight() * 0.5f);
		float distanceX;
		float yVel;

		GlidingSprite rock;
		float finalFrames = 1f;
		float angle = 0f;
		int numRocks = MathUtils.random(5, 7);
		for (int i = 0; i < numRocks; i++) {

			rock = EntityPoolManager.getInstance().spawnRock(aX);
			// A negative z-index plus re-sorting puts each rock behind its sibling sprites.
			rock.setZIndex(-10);
			rock.getParent().sortChildren();

			angle = MathUtils.random(0, 360);
			float velX = scrollSpeed;
			// The horizontal base is floored at 250, so debris still flies when scrolling is slow
			// or stopped.
			if (velX < 250f) {
				velX = 250f;
			}

			distanceX = MathUtils.random(0.5f * velX, 2.0f * velX);
			// Variance
			float magVelY = 0f;
			magVelY = MathUtils.random(250, 450);

			// The first three rocks are forced into separate distance bands (1.5–2.0, 1.0–1.45 and
			// 0.5–0.95 times velX), so the spread never collapses; the others use 0.5–2.0.
			if (i == 0) {
				distanceX = MathUtils.random(1.5f * velX, 2.0f * velX);
			} else if (i == 1) {
				distanceX = MathUtils.random(1.0f * velX, 1.45f * velX);
			} else if (i == 2) {
				distanceX = MathUtils.random(0.5f * velX, 0.95f * velX);
			}

			yVel = -magVelY;

			// Start offset follows the launch speed
			float velXFake = (distanceX - (0.5f * velX)) * 40f
					/ (velX * 1.5f);
			// Maps magVelY from 250 to 450 onto a +25 to -25 px offset, so a value of 350 starts
			// at the origin height and faster rocks start higher.
			float velYFake = 25f - (magVelY - 250f) * 50f / 200f;

			rock.setPosition((-20f + velXFake) + originX, velYFake + originY);
			rock.setScale(MathUtils.random(0.9f, 1.15f));
			rock.launch(distanceX, yVel, 0f, 1200f);
			finalFrames = MathUtils.random(0.8f, 1.5f);

			// The rotation lasts finalFrames seconds, longer than the 0.6 times finalFrames delay,
			// so RockEndListener is notified after finalFrames.
			rock.registerEntityModifier(new ParallelEntityModifier(
					new RockEndListener(this, rock), new SequenceEntityModifier(
							new DelayModifier(0.6f * finalFrames)),
					new RotationModifier(finalFrames, angle, MathUtils
							.random(360, 720) + angle)));
		}
	}

	/**
	 * Scatters 15 to 20 kind-3 dust bits from the actor's left edge at mid-height, with the same
	 * floor of 250 on the horizontal base.
	 */
	public void spawnDustDebris(GameEntity aX) {

		float originX = aX.getX();
		float originY = aX.getY() + (aX.getHeight() * 0.5f);
		float distanceX;

		ParticleSprite rock;
		float finalFrames = 1f;
		float angle = 0f;
		int numDebris = MathUtils.random(15, 20);
		for (int i = 0; i < numDebris; i++) {
			rock = EntityPoolManager.getInstance().obtainParticle(3);

			rock.setZIndex(-10);
			rock.getParent().sortChildren();

			angle = MathUtils.random(0, 360);
			float velX = scrollSpeed;
			if (velX < 250f) {
				velX = 250f;
			}

			float velXShort = 0.0f;
			// Variance
			float magVelY = 0f;
			distanceX = MathUtils.random(velXShort * velX, 1.0f * velX);
			magVelY = MathUtils.random(100, 250);

			// Bands by index: bits 0–1 go 0.7–1.0 times velX, bits 2–5 go 0.35–0.65, bits 6–11 go
			// 0–0.3, and any later bits keep the 0–1.0 draw.
			if (i < 2) {
				distanceX = MathUtils.random(0.7f * velX, 1.0f * velX);
			} else if (i < 6) {
				distanceX = MathUtils.random(0.35f * velX, 0.65f * velX);
			} else if (i < 12) {
				distanceX = MathUtils.random(0.0f, 0.3f * velX);
			}

			// Start offset follows the launch speed
			float velXFake = (distanceX - (0.0f)) * 40f / velX;
			float velYFake = 20f - (magVelY - 100f) * 50f / 150f;

			rock.setPosition((velXShort + velXFake) + originX, velYFake
					+ originY);
			rock.setScale(MathUtils.random(0.8f, 1.2f));
			rock.setMoving(true);
			rock.setTargetVelocity(distanceX, -magVelY);
			// Negative x acceleration slows the forward drift while the positive y acceleration
			// pulls the bits back down.
			rock.setAcceleration(-400f, 600f);

			finalFrames = MathUtils.random(1.25f, 1.75f);

			rock.animateRotation(finalFrames, angle,
					angle - MathUtils.random(360, 980), true);
		}
	}

}
