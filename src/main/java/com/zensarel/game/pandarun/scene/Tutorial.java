/*
 * Tutorial overlay entity that owns a hint sprite, a hint animation and an arrow sprite, and walks
 * the player through numbered steps. For each step, showStep sets a progress value and the current
 * step. It then either places the hint on screen, or fades it and registers a DelayModifier. That
 * modifier's listener, one of this package's small listener classes, later calls back into
 * showStep or changes the hint. The busy flag is shared with those listeners: transitions set it
 * and placeHint clears it. Enable flags are read from GamePrefs on construction and written back
 * only when switched off.
 */
package com.zensarel.game.pandarun.scene;

import android.opengl.GLES20;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.fw.animation.SpriteLayer;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.ConfigCache;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class Tutorial extends Entity {
	/**
	 * Step numbers used by showStep and isStep. There is no constant for 11, 13 or 15, and
	 * showStep has no default case, so any other value does nothing.
	 */
	public static final int STEP_0 = 0;
	public static final int STEP_1 = 1;
	public static final int STEP_2 = 2;
	public static final int STEP_3 = 3;
	public static final int STEP_4 = 4;
	public static final int STEP_5 = 5;
	public static final int STEP_6 = 6;
	public static final int STEP_7 = 7;
	public static final int STEP_8 = 8;
	public static final int STEP_9 = 9;
	public static final int STEP_10 = 10;
	public static final int STEP_12 = 12;
	public static final int STEP_14 = 14;
	public static final int STEP_16 = 16;
	public static final int STEP_17 = 17;

	/**
	 * Set by create(). getInstance() returns null until create() has run, and each later create()
	 * replaces it.
	 */
	private static Tutorial instance;

	/**
	 * Written by showStep and runs behind the step number; for example, step 0 gives -1, step 9
	 * gives 8 and step 17 gives 16.
	 */
	private int progress;

	/**
	 * Package-visible so the listener classes can set it. It is true while a step's timed fade or
	 * delay runs, and placeHint sets it back to false.
	 */
	boolean busy;

	/**
	 * -1 means no step; reset() returns the value to -1.
	 */
	private int currentStep = -1;

	private boolean pigTutsEnabled;
	private boolean birdTutsEnabled;
	private boolean tutsEnabled;

	/**
	 * Told about every new step, including -1 from reset().
	 */
	public interface StepListener {
		void onStepChanged(int newStep);
	}

	private StepListener stepListener;

	public void setStepListener(StepListener listener) {
		this.stepListener = listener;
	}

	{
		// Instance initializer, run before the constructor body. Each flag is true when its
		// preference has not been stored.
		pigTutsEnabled = GamePrefs.getInstance().getFlag("tuts_pig_enable",
				true);
		birdTutsEnabled = GamePrefs.getInstance().getFlag("tuts_bird_enable",
				true);
		tutsEnabled = GamePrefs.getInstance().getFlag("tuts_enable", true);
	}

	/**
	 * Package-visible so the listener classes can position, fade and hide the hint without
	 * getters.
	 */
	TextureRegionSprite hintSprite;
	AnimationSprite hintAnimation;

	private Sprite arrowSprite;

	/**
	 * Builds a new tutorial and makes it the shared instance; an earlier instance is not detached
	 * here.
	 */
	public static Tutorial create() {
		instance = new Tutorial();
		return instance;
	}

	public static Tutorial getInstance() {
		return instance;
	}

	public Sprite getArrowSprite() {
		return arrowSprite;
	}

	public TextureRegionSprite getHintSprite() {
		return hintSprite;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Changes only the in-memory flag; the stored tuts_enable preference is written only by step
	 * 17.
	 */
	public void setEnabled(boolean flag) {
		this.tutsEnabled = flag;
	}

	/**
	 * Only disabling is stored. Setting true afterwards lasts only until the next construction,
	 * which reads the stored false.
	 */
	public void setPigTutsEnabled(boolean isEnable) {
		this.pigTutsEnabled = isEnable;
		if (!pigTutsEnabled) {
			GamePrefs.getInstance().setFlag("tuts_pig_enable", false);
		}
	}

	/**
	 * Same rule as setPigTutsEnabled, for the tuts_bird_enable preference.
	 */
	public void setBirdTutsEnabled(boolean isEnable) {
		this.birdTutsEnabled = isEnable;
		if (!birdTutsEnabled) {
			GamePrefs.getInstance().setFlag("tuts_bird_enable", false);
		}
	}

	public boolean isEnabled() {
		return tutsEnabled;
	}

	public boolean isPigTutsEnabled() {
		return pigTutsEnabled;
	}

	public boolean isBirdTutsEnabled() {
		return birdTutsEnabled;
	}

	public boolean isBusy() {
		return this.busy;
	}

	public void setBusy(boolean flag) {
		this.busy = flag;
	}

	/**
	 * Attaches the children in the order hint sprite, animation, arrow; the hint starts on the
	 * tut_0 image.
	 */
	public Tutorial() {
		hintSprite = new TextureRegionSprite(
				TextureRegionCache.findRegion("tut_0.png"),
				RGame.vbo);
		// Source-alpha blending, so the alpha fades blend the sprite with whatever lies under it.
		hintSprite.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(hintSprite);

		// hint animation
		SpriteLayer rawSprite = new SpriteLayer(this,
				TextureRegionCache.getLibrary("ui2").get(0),
				RGame.vbo);
		hintAnimation = new AnimationSprite(rawSprite);
		hintAnimation.setSpriteSheet(
				ConfigCache.loadConfig("anim/tutorial.json"), null);
		// The animation is centred horizontally at a fixed height of 85, separate from placeHint's
		// y of 100.
		hintAnimation.setPosition(RGame.CAMERA_WIDTH * 0.5f, 85);
		attachChild(hintAnimation);

		// arrow sprite
		arrowSprite = new Sprite(0, 0,
				TextureRegionCache.findRegion("tut_arrow.png"),
				RGame.vbo);
		attachChild(arrowSprite);
	}

	/**
	 * Same as showAfterDelay with a one second delay.
	 */
	public void showThen(boolean enabled, final StepCallback pCallback) {
		showAfterDelay(enabled, 1, pCallback);
	}

	/**
	 * Busy takes the value of enabled. When it is false nothing is scheduled, so the callback
	 * never runs. When it is true, the callback runs at the end of the delay if it is non-null.
	 */
	public void showAfterDelay(boolean enabled, float delay,
			final StepCallback pCallback) {
		this.busy = enabled;
		if (this.busy) {
			registerEntityModifier(new DelayModifier(delay,
					new CallbackListener(this, pCallback)));
		}
	}

	@Override
	public void reset() {
		// Clears every child's modifiers and finally this entity's own, so any pending step delay
		// is dropped and its listener never fires. Progress and busy are left unchanged.
		hintSprite.clearEntityModifiers();
		hintSprite.setVisible(false);

		hintAnimation.clearEntityModifiers();
		hintAnimation.setVisible(false);
		hintAnimation.setRotation(0);

		// Notifies the step listener with -1.
		setCurrentStep(-1);

		arrowSprite.clearEntityModifiers();
		arrowSprite.setVisible(false);

		clearEntityModifiers();
	}

	private void setCurrentStep(int pStep) {
		this.currentStep = pStep;
		if (stepListener != null) {
			stepListener.onStepChanged(currentStep);
		}
	}

	/**
	 * True when the current step equals any argument. For example, isStep(8, 9) at step 9 is true,
	 * and a call with no arguments is false.
	 */
	public boolean isStep(int... steps) {
		boolean res = false;
		for (int step : steps) {
			if (step == this.currentStep) {
				res = true;
				break;
			}
		}
		return res;
	}

	/**
	 * While the tutorial is disabled, this returns Integer.MAX_VALUE, which is above every step
	 * constant, instead of the real step.
	 */
	public int getActiveStep() {
		return tutsEnabled ? currentStep : Integer.MAX_VALUE;
	}

	/**
	 * Changes the step and notifies the listener without touching progress or any sprite.
	 */
	public void markStep(int step) {
		setCurrentStep(step);
	}

	/**
	 * Marks busy, then after 2 s hands this tutorial to ResetStateListener; returns this for
	 * chaining.
	 */
	public Tutorial start() {
		busy = true;
		AppLog.info("SceneTuts::start() ---- ");

		registerEntityModifier(new DelayModifier(
				2,
				new ResetStateListener(this)));

		return this;
	}

	/**
	 * Each case sets progress and the current step, which notifies the listener, before it touches
	 * the sprites.
	 */
	public void showStep(int pStep) {
		AppLog.info("SceneTuts::setStep() - pStep = ", pStep);

		switch (pStep) {
		case STEP_0:
			progress = -1;
			setCurrentStep(0);

			// Step 0 plays the hold animation and centres the tut_0 hint; placeHint also clears
			// busy.
			hintAnimation.setVisible(true);
			hintAnimation.playAnimation("hold", 0);
			hintSprite.updateRegion(TextureRegionCache.findRegion("tut_0.png"));
			placeHint(RGame.CAMERA_WIDTH * 0.5f - 0.5f
					* hintSprite.getWidth(), 0);

			break;
		case STEP_1:
			progress = 0;
			setCurrentStep(1);

			busy = true;
			// Step 1 fades the current hint. Clearing modifiers and resetting alpha make the fade
			// start opaque. Alpha goes from 1 to 0 in 0.3 s while the sprite slides 15 down over
			// 0.5 s, and TutorialTip5Listener on the slide fires at 0.5 s.
			hintSprite.clearEntityModifiers();
			hintSprite.setAlpha(1);
			hintAnimation.setVisible(false);
			hintSprite.registerEntityModifier(new ParallelEntityModifier(
					new AlphaModifier(0.3f, 1, 0), new MoveYModifier(0.5f,
							hintSprite.getY(), hintSprite.getY() + 15,
							new TutorialTip5Listener(this),
							EaseQuadOut.getInstance())));

			// The step's follow-up fires 1.75 s after the step starts, well after the 0.5 s fade
			// has ended.
			registerEntityModifier(new DelayModifier(1.75f, new HintFadeOutListener(this)));

			break;
		case STEP_2:
			progress = 1;
			setCurrentStep(2);

			// Step 2 swaps in the tut_2 image and plays hold animation 1; the placeHint call below
			// clears the busy flag set here.
			hintSprite.updateRegion(TextureRegionCache.findRegion("tut_2.png"));
			busy = true;
			hintAnimation.setVisible(true);
			hintAnimation.playAnimation("hold", 1);
			placeHint(RGame.CAMERA_WIDTH * 0.5f - 0.5f
					* hintSprite.getWidth(), 0);

			break;
		case STEP_3:
			progress = 2;
			setCurrentStep(3);

			busy = true;
			hintSprite.clearEntityModifiers();
			hintSprite.setAlpha(1);
			hintAnimation.setVisible(false);
			hintSprite.registerEntityModifier(new ParallelEntityModifier(
					new AlphaModifier(0.3f, 1, 0), new MoveYModifier(0.5f,
							hintSprite.getY(), hintSprite.getY() + 15,
							new TutorialTip3Listener(this),
							EaseQuadOut.getInstance())));

			// Same fade and 1.75 s follow-up as step 1, but with the step 3 listeners.
			registerEntityModifier(new DelayModifier(1.75f, new HintFadeOutSecondListener(this)));

			break;
		case STEP_4:
			progress = 3;
			setCurrentStep(4);

			hintSprite.updateRegion(TextureRegionCache.findRegion("tut_4.png"));
			busy = true;
			// Step 4 loads tut_4 but keeps both hint views hidden, and busy stays set because no
			// placeHint is called.
			hintSprite.setVisible(false);
			hintAnimation.setVisible(false);

			break;
		case STEP_5:
			progress = 4;
			setCurrentStep(5);

			busy = true;
			hintSprite.clearEntityModifiers();
			hintSprite.setAlpha(1);
			hintAnimation.setVisible(false);
			hintSprite.registerEntityModifier(new ParallelEntityModifier(
					new AlphaModifier(0.3f, 1, 0), new MoveYModifier(0.5f,
							hintSprite.getY(), hintSprite.getY() + 15,
							new TutorialTip7Listener(this),
							EaseQuadOut.getInstance())));

			registerEntityModifier(new DelayModifier(1.75f, new HintFadeOutThirdListener(this)));

			break;
		case STEP_6:
			progress = 5;
			setCurrentStep(6);

			hintSprite.updateRegion(TextureRegionCache.findRegion("tut_6.png"));
			busy = true;
			hintSprite.setVisible(false);
			hintAnimation.setVisible(false);

			// After 1 s, HoldHintScrollListener takes over from this hidden state.
			registerEntityModifier(new DelayModifier(1.0f, new HoldHintScrollListener(this)));

			break;
		case STEP_7:
			progress = 6;
			setCurrentStep(7);

			busy = true;
			hintSprite.clearEntityModifiers();
			hintSprite.setAlpha(1);
			hintAnimation.setVisible(false);
			// Step 7's fade hides the sprite at 0.5 s, and step 8 is shown at 1.25 s.
			hintSprite.registerEntityModifier(new ParallelEntityModifier(
					new AlphaModifier(0.3f, 1, 0), new MoveYModifier(0.5f,
							hintSprite.getY(), hintSprite.getY() + 15,
							new HideHintListener(this),
							EaseQuadOut.getInstance())));

			registerEntityModifier(new DelayModifier(1.25f, new AdvanceToStep8Listener(this)));

			break;
		case STEP_8:
			progress = 7;
			setCurrentStep(8);

			hintSprite.updateRegion(TextureRegionCache.findRegion("tut_8.png"));
			busy = true;
			hintAnimation.playAnimation("swipe_down", 0);
			hintAnimation.setVisible(true);
			// The swipe animation is turned 90 degrees for this step; step 9 and reset() turn it
			// back to 0.
			hintAnimation.setRotation(90);
			placeHint(RGame.CAMERA_WIDTH * 0.5f - 0.5f
					* hintSprite.getWidth(), 0);

			break;
		case STEP_9:
			progress = 8;
			setCurrentStep(9);

			busy = true;
			hintSprite.clearEntityModifiers();
			hintSprite.setAlpha(1);
			hintAnimation.setRotation(0);
			hintAnimation.setVisible(false);
			// Step 9 timeline: at 0.5 s, ShowGoodHintListener shows the good hint and clears busy.
			// At 1.75 s, FadeHintListener fades that hint out, and at 2.25 s step 10 is shown.
			hintSprite.registerEntityModifier(new ParallelEntityModifier(
					new AlphaModifier(0.3f, 1, 0), new MoveYModifier(0.5f,
							hintSprite.getY(), hintSprite.getY() + 15,
							new ShowGoodHintListener(this),
							EaseQuadOut.getInstance())));

			registerEntityModifier(new DelayModifier(1.75f, new FadeHintListener(this)));

			break;
		case STEP_10:
			progress = 9;
			setCurrentStep(10);

			hintSprite.updateRegion(TextureRegionCache.findRegion("tut_10.png"));
			busy = true;
			placeHint(RGame.CAMERA_WIDTH * 0.5f - 0.5f
					* hintSprite.getWidth(), 0);

			break;
		case STEP_12:
			// From here on, progress no longer equals the step minus one: step 12 gives 10, step
			// 14 gives 12 and step 16 gives 14. The image names also run tut_11 to tut_13.
			progress = 10;
			setCurrentStep(12);

			hintSprite.updateRegion(TextureRegionCache.findRegion("tut_11.png"));
			hintSprite.setVisible(false);
			busy = true;
			hintAnimation.setVisible(false);

			// The hint stays hidden and busy for 2 s, until SwipeRightListener shows the swipe
			// hint.
			registerEntityModifier(new DelayModifier(2.0f, new SwipeRightListener(this)));

			break;
		case STEP_14:
			progress = 12;
			setCurrentStep(14);

			hintSprite.updateRegion(TextureRegionCache.findRegion("tut_12.png"));
			busy = true;
			hintAnimation.setVisible(false);

			placeHint(RGame.CAMERA_WIDTH * 0.5f - 0.5f
					* hintSprite.getWidth(), 0);

			// After 2 s, ResetHintListener fades this hint out.
			registerEntityModifier(new DelayModifier(2.0f, new ResetHintListener(this)));

			break;
		case STEP_16:
			// Busy is cleared here and again by placeHint. HideSwipeListener sets it again when it
			// starts the closing fade 2 s later.
			busy = false;
			progress = 14;
			setCurrentStep(16);

			hintSprite.updateRegion(TextureRegionCache.findRegion("tut_13.png"));
			hintAnimation.playAnimation("good", 0);
			hintAnimation.setVisible(true);
			placeHint(RGame.CAMERA_WIDTH * 0.5f - 0.5f
					* hintSprite.getWidth(), 0);

			registerEntityModifier(new DelayModifier(2.0f,
					new HideSwipeListener(this)));

			break;
		case STEP_17:
			// Last step: stops the game scene, turns the tutorial off both in memory and in
			// preferences, and reports completion to analytics before the step is set.
			hintAnimation.setVisible(false);
			GameScene gScene = SceneManager.findScene(GameScene.class);
			gScene.setRunning(false);
			tutsEnabled = false;
			GamePrefs.getInstance().setFlag("tuts_enable", false);
			GoogleAnalyticsUtils.getInstance().onTutorialCompleted();

			progress = 16;
			setCurrentStep(17);

			break;
		}
	}

	/**
	 * Shows the hint at once, which clears busy, and after 1.5 s hands off to HoldHintListener.
	 */
	public void showIdleHint() {
		registerEntityModifier(new DelayModifier(1.5f, new HoldHintListener(this)));
		placeHint(RGame.CAMERA_WIDTH * 0.5f - hintSprite.getWidth()
				* 0.5f, 0);
	}

	public void hideHint() {
		// Clearing modifiers first drops any running fade, so its finish listener cannot later
		// hide the sprite again or change the step.
		hintSprite.clearEntityModifiers();
		hintSprite.setVisible(false);
	}

	/**
	 * x is used as given, but y is offset by 100; for example, placeHint(250, 0) puts the sprite
	 * at (250, 100). Every call leaves the sprite visible and opaque, with busy set to false.
	 */
	public void placeHint(float x, float y) {
		hintSprite.setPosition(x, 100 + y);
		hintSprite.setAlpha(1);
		hintSprite.setVisible(true);
		busy = false;
	}

	/**
	 * Action that CallbackListener runs when a showAfterDelay delay ends.
	 */
	public interface StepCallback {
		void run();
	}

}
