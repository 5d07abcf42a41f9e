/*
 * Animates and draws the panda character. Each AnimationType maps to a Layer whose front
 * AnimationSprite is loaded from a JSON sheet, and setAnimState picks the current layer, its draw
 * offset and the clip to play. update takes elapsed seconds and the panda position; draw
 * translates by the offset and renders the trail, the current layer, and the rage layer when it is
 * enabled but not current. Rage is a flag-driven mode that setRageMode, rageFall, rageOnGround and
 * disableRage step through, and while it is on it blocks run and roll requests. reset clears the
 * flags and trail, then reloads outfit sheets through refreshSkin.
 */
package com.zensarel.game.pandarun.layer;

import android.annotation.SuppressLint;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.AnimationData;
import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.fw.animation.SpriteLayer;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.ConfigCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.data.AnimationType;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.data.Option;
import com.zensarel.game.pandarun.shop.CooldownData;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.effect.EffectManager;
import com.zensarel.game.pandarun.effect.Layer;
import com.zensarel.game.pandarun.leaderboard.ServerClock;
import com.zensarel.game.pandarun.leaderboard.SpriteFinder;
import com.zensarel.game.pandarun.scene.Tutorial;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PandaRender extends IndexedSlot {
	/**
	 * Row i is passed to the i-th entry of animStates, so rows and states must stay in the same
	 * order; row 8, used for ANIM_RAGE, is empty.
	 */
	public static final String[][] animFrames = new String[][] {
			{ "s8_04", "s5_05", "s5_06", "s5_07", "s5_08", "s5_09", "s5_10", "s5_11", "s5_12", "s6_10#1", "s4_05",
					"s4_06", "s4_07", "s4_08", "s4_09", "s4_10", "s4_11", "s4_12", "s3_02", "s3_03", "s3_04", "s3_05",
					"s3_06", "s3_07", "s3_08", "s3_09", "s2_04", "s1_04", "s1_13", "s1_12", "s1_11", "s1_10", "s1_09",
					"s1_08", "s1_07", "s1_06", "body001", "body002", "body003", "body004", "body005", "body006",
					"body007", "body008", "s6_10", "s2_07", "s2_06", "s2_05", "s1_05", "s3_01", "s9_06", "s9_03",
					"s9_04", "s8_13", "s8_12", "s8_11", "s8_10", "s8_09", "s8_08", "s8_07", "s8_06", "s8_05", "leg017",
					"leg014", "leg012", "leg011", "s6_09", "s5_04", "s5_02", "s5_03", "arm016", "arm014", "arm011",
					"s4_04", "s1_03", "s1_01", "s2_03", "s2_01", "s4_01", "s4_02", "s4_03", "s5_01", "s6_08", "s6_07",
					"s6_06", "s6_05", "s6_04", "s6_03", "s6_02", "s6_01", "s8_01", "s8_03", "s9_01", "s9_02" },
			{ "s6_10#1", "s5_09#1", "leg401#1", "body404", "body405", "body401", "s6_10", "body406", "s5_12", "s5_10",
					"s5_09", "s5_08", "s5_07", "s5_06", "s5_05", "s8_13", "s8_12", "s8_11", "s8_06", "s8_07", "s1_05",
					"s1_13", "s1_12", "s1_11", "s1_10", "s1_09", "s1_08", "s1_07", "s1_06", "s3_09", "s3_08", "s3_07",
					"s3_06", "s3_05", "s3_04", "s3_03", "s3_02", "s3_20", "s3_19", "s3_18", "s3_01", "s4_12", "s4_11",
					"s4_10", "s4_09", "s4_08", "s4_07", "s4_06", "s4_05", "s4_25", "s4_24", "s4_23", "s4_22", "s5_04",
					"s5_21", "s5_22", "s5_23", "s5_24", "s5_03", "s6_26", "s6_25", "s6_24", "s6_23", "s8_22", "s8_25",
					"s8_24", "s9_18", "s9_06", "s9_17", "s9_22", "s9_20", "tongue701", "arm401", "arm403", "arm402",
					"leg401", "leg404", "s6_22", "s6_02", "s6_07", "s5_01", "s4_01", "s4_21", "s4_02", "s4_03", "s2_07",
					"s2_12", "s2_01", "s1_22", "s1_01", "s8_26", "s8_01", "s9_21", "s9_01", "s9_02" },
			{ "s5_12", "s6_10", "bird6", "bird5", "bird4", "bird3", "bird2", "bird1", "body301", "s3_09", "s3_08",
					"s3_07", "s3_06", "s3_05", "s3_04", "s4_12", "s4_11", "s4_10", "s4_09", "s4_08", "s4_07", "s4_04",
					"s5_04", "s5_02", "s5_03", "s6_09", "s8_11", "s8_12", "s8_07", "s8_10", "s8_09", "s8_08", "s8_05",
					"s9_03", "s9_04", "s9_06", "s3_01", "s1_13", "s1_12", "s1_11", "s1_10", "s1_09", "s1_08", "s1_05",
					"arm301", "leg301", "s2_06", "s2_01", "s1_01", "s8_01", "s9_07", "s9_08", "s6_01", "s6_03", "s6_04",
					"s6_05", "s6_06", "s5_01", "s4_01", "s4_02", "s4_03" },
			{ "s6_10", "s8_12", "s8_11", "s8_10", "s8_07", "s8_04", "s5_12", "s5_11", "s5_10", "s5_09", "s5_08", "s5_07",
					"s4_12", "s4_11", "s4_10", "s4_09", "s4_08", "s3_09", "s3_08", "s3_07", "s3_06", "s3_05", "s2_04",
					"s1_04", "s1_13", "s1_12", "s1_11", "s1_10", "s1_09", "leg701#1", "arm702", "s2_05", "body702",
					"s1_05", "s3_01", "s4_04", "s5_04", "s5_02", "s5_03", "s6_09", "s9_06", "s9_03", "s8_05", "s8_03",
					"pig6", "pig5", "pig4", "pig3", "pig2", "pig1", "leg701#0", "arm701", "tongue701", "s1_03", "s2_03",
					"s4_01", "s4_02", "s4_03", "s5_01", "s6_01", "s6_02", "s6_03", "s6_04", "s6_05", "s6_06", "s6_07",
					"s6_08", "s9_07", "s9_08" },
			{ "body601", "s6_27", "s5_25", "s5_12", "s5_08", "s5_11", "s5_10", "s1_05", "s3_09", "s3_07", "s3_06",
					"s3_04", "s3_02", "s3_01", "s4_07", "s4_12", "s4_10", "s4_05", "s4_09", "s4_04", "s5_04", "s5_02",
					"s5_03", "s6_09", "s8_12", "s8_11", "s8_06", "s8_05", "s9_03", "s9_06", "s9_04", "arm601", "leg601",
					"s1_13", "s1_11", "s1_10", "s1_08", "s1_06", "s1_01", "s2_07", "s2_01", "s4_01", "s4_02", "s4_03",
					"s5_01", "s6_03", "s6_05", "s6_06", "s6_01", "s6_02", "s8_01", "s9_01", "s9_02" },
			{ "s1_13", "s1_12", "s1_11", "s1_09", "s1_08", "s3_09", "s3_08", "s3_07", "s3_05", "s3_04", "s4_12",
					"s4_11", "s4_10", "s4_08", "s4_07", "s5_12", "s5_09", "s5_08", "s5_07", "s5_06", "s6_10", "s2_04",
					"s1_04", "s8_13", "s8_12", "s8_11", "s8_10", "s8_07", "s8_06", "s8_04", "body801", "mouth", "s3_01",
					"s2_05", "s2_03", "s1_05", "s1_03", "s4_04", "s4_01", "s4_02", "s4_03", "s5_04", "s5_02", "s5_03",
					"s5_01", "s6_09", "s6_08", "s6_06", "s6_05", "s6_01", "s8_05", "s8_03", "s9_06", "s9_23", "s9_07",
					"s9_08", "tongue2", "leg801", "arm801", "haste805", "haste804", "haste803", "haste802", "haste801" },
			{ "s6_09", "s6_10", "s5_11", "s8_06", "body301", "s8_05", "s1_10", "s1_05", "s3_06", "s4_09", "s4_04",
					"s3_01", "s5_04", "s5_02", "s5_03", "s5_01", "s6_08", "s9_06", "s9_03", "s9_04", "arm301", "leg301",
					"s8_01", "s9_07", "s9_08", "s4_01", "s4_02", "s4_03", "s2_06", "s2_01", "s1_01", "effect9" },
			{ "s6_10#1", "s1_04", "s2_04", "s2_05", "s2_09", "s8_04", "body108", "body107", "body106", "body105",
					"body104", "body103", "body102", "body101", "s1_14", "s1_15", "s1_16", "s1_17", "s1_18", "s1_19",
					"s1_20", "s1_21", "s2_11", "s2_10", "s2_08", "s3_17", "s3_16", "s3_15", "s3_14", "s3_13", "s3_12",
					"s3_11", "s3_10", "s4_20", "s4_19", "s4_18", "s4_17", "s4_16", "s4_15", "s4_14", "s4_13", "s5_20",
					"s5_19", "s5_18", "s5_17", "s5_16", "s5_15", "s5_14", "s5_13", "s6_18", "s6_17", "s6_16", "s6_15",
					"s6_14", "s6_13", "s6_12", "s6_11", "s6_10", "s8_21", "s8_20", "s8_19", "s8_18", "s8_17", "s8_16",
					"s8_15", "s8_14", "s9_16", "s9_15", "s9_14", "s9_13", "s9_12", "s9_11", "s9_10", "s9_09", "leg108",
					"leg106", "leg103", "leg102", "arm108", "arm107", "arm106", "arm104", "arm103", "arm102", "s1_01",
					"s1_02", "s1_03", "s2_01", "s2_02", "s2_03", "s8_01", "s8_02", "s8_03", "effect108", "effect107",
					"effect106", "effect105", "effect104", "effect103", "effect102", "effect101" }, { }, { } };
	/**
	 * Each entry ties an AnimationType to a label. initAnims builds the path
	 * anim/panda_<label>.json from that label, and refreshSkin builds the suit path from the label
	 * followed by the outfit label.
	 */
	private static final Option[] animStates = new Option[] { new Option(AnimationType.ANIM_RUN, "run",
			animFrames[0]),
			new Option(AnimationType.ANIM_DIE_BUNGEE, "die", animFrames[1]),
			new Option(AnimationType.ANIM_BIRD_FLY, "bird", animFrames[2]),
			new Option(AnimationType.ANIM_PIG_RACE, "pig", animFrames[3]),
			new Option(AnimationType.ANIM_SWING, "rope", animFrames[4]),
			new Option(AnimationType.ANIM_HEADSTART, "headstart", animFrames[5]),
			new Option(AnimationType.ANIM_ROLL, "roll", animFrames[6]),
			new Option(AnimationType.ANIM_JUMP, "jump", animFrames[7]),
			new Option(AnimationType.ANIM_RAGE, "enrage", animFrames[8]) };
	/**
	 * Layer that update and draw drive; it changes only through setAnimState and initAnims.
	 */
	private Layer currentAnim;
	/**
	 * Package-visible and kept apart from currentAnim so it can still update and draw while
	 * another layer is current.
	 */
	Layer rageAnim;
	/**
	 * One slot per AnimationType, indexed by getCode(); BungeeStartListener reaches into this
	 * array directly.
	 */
	Layer[] animators;
	/**
	 * Translation applied in draw before any layer renders; every case of setAnimState sets its
	 * own pair, for example 30,47 for the bird.
	 */
	private float offsetX, offsetY;
	private EffectManager trail;
	/**
	 * Accumulates seconds between trail spawns and carries any remainder over to the next update.
	 */
	private float trailTimer;
	private boolean trailing, boosting, raging;
	private float boostTimer;;
	/**
	 * Last position handed to update; disableRage uses it to place the final rage afterimage.
	 */
	private float lastX, lastY;
	/**
	 * Single SpriteLayer that every front and back AnimationSprite is built on, so it must exist
	 * before refreshSkin creates back sprites.
	 */
	private SpriteLayer pandaBase;
	/**
	 * Slot of the outfit whose sheets were last loaded; the starting value of -1 makes the first
	 * refreshSkin always load.
	 */
	private int lastStateId = -1;

	public PandaRender() {
		initAnims();
	}

	public Layer getCurrentAnim() {
		return currentAnim;
	}

	@Override
	public void attachTile(ObjectData tile) {
	}

	public void update(float pSecond, float x, float y) {
		lastX = x;
		lastY = y;

		if (currentAnim != null) {
			currentAnim.update(pSecond);
		}

		// Skipped when rage is current so the rage layer is not advanced twice in one frame.
		if (rageAnim != null && rageAnim != currentAnim && rageAnim.isEnabled()) {
			rageAnim.update(pSecond);
		}

		// Boost lasts boostTimer seconds, for example 0.3 s after ANIM_ROLL_AND_RUN; while it
		// runs, ANIM_RUN requests do not switch layers.
		if (boostTimer > 0f) {
			boostTimer -= pSecond;
			if (boostTimer <= 0) {
				boosting = false;
			}
		}

		// At most one afterimage is spawned per update: with a 0.25 s step the timer drops to
		// 0.15, and the next update spawns again.
		if (trailing) {
			trailTimer += pSecond;
			if (trailTimer >= 0.1f) {
				trailTimer -= 0.1f;
				trail.spawn(currentAnim, x, y);
			}
		}

		// The trail still updates when trailing is off, so afterimages already spawned keep
		// fading.
		trail.update(pSecond);
	}

	@SuppressLint("WrongCall")
	public void draw(GLState pGLState, Camera pCamera, float x, float y) {
		// Must come before every draw below so the trail, the current layer and the rage layer all
		// share the state offset.
		pGLState.translateModelViewGLMatrixf(offsetX, offsetY, 0);
		if (currentAnim != null) {
			if (trail.isActive()) {
				// the trail reuses the current sprite, so its state is restored afterwards
				AnimationSprite tmpSprite = currentAnim.getFront();
				// Animation name, frame and position are captured before the trail draws so they
				// can be restored afterwards.
				String prevAnimName = tmpSprite.getCurrentAnimation().name;
				int prevFrame = tmpSprite.getCurrentFrame();
				float prevX = tmpSprite.getX();
				float prevY = tmpSprite.getY();
				trail.draw(pGLState, pCamera, x, y);
				currentAnim.setPosition(prevX, prevY);
				currentAnim.forwardEvent(prevAnimName, prevFrame);
			}
			currentAnim.draw(pGLState, pCamera);
		}
		// Same guard as in update: the rage layer draws a second time only when it is not already
		// current.
		if (rageAnim != null && rageAnim != currentAnim && rageAnim.isEnabled()) {
			rageAnim.draw(pGLState, pCamera);
		}
	}

	@Override
	public void attachEntity(IEntity entity) {
	}

	public void setAnimState(AnimationType pState) {
		switch (pState) {
		case ANIM_RUN:
			// While raging, run requests are ignored and the rage layer stays current.
			if (!raging) {
				// When leaving the pig ride, its sprite is left running at 1.1 times the sheet
				// fps; truncation turns a sheet fps of 24 into 26.
				if (currentAnim != null && currentAnim == animators[AnimationType.ANIM_PIG_RACE.getCode()]) {
					playAnimLoop(currentAnim.getFront(), "run", (int) (currentAnim.getFront().getSheetFps() * 1.1f),
							-1);
				}

				// While a boost is active the roll layer stays current; the run layer takes over
				// only on a later request after boostTimer has expired.
				if (!boosting) {
					offsetX = 20;
					offsetY = 52;
					currentAnim = animators[pState.getCode()];
					playAnim(currentAnim.getFront(), "start");
				}
			}
			break;
		case ANIM_ROLL_AND_RUN:
			if (!raging) {
				offsetX = 20;
				offsetY = 52;
				currentAnim = animators[AnimationType.ANIM_ROLL.getCode()];
				boosting = true;
				boostTimer = 0.3f;
				AnimationSprite anim = currentAnim.getFront();
				// Uses restartAnim rather than playAnim so every roll restarts the clip, even if
				// start is already playing.
				restartAnim(anim, "start", anim.getSheetFps());
			}
			break;
		case ANIM_DIE_BUNGEE:
			offsetX = 20;
			offsetY = 52;
			currentAnim = animators[pState.getCode()];
			// No raging check here, so death always takes over; the listener plays start2 once
			// start1 ends.
			currentAnim.getFront().playAnimation("start1", 0, new BungeeStartListener(this));
			break;
		case ANIM_BIRD_FLY:
			offsetX = 30;
			offsetY = 47;
			currentAnim = animators[pState.getCode()];
			playAnim(currentAnim.getFront(), "flap");
			break;
		case ANIM_PIG_RACE:
		case ANIM_PIG_JUMP:
			offsetX = 25;
			offsetY = 62;
			// Both pig states share the pig race layer: a jump plays jump from frame 0, and the
			// race plays run at 1.1 times the sheet fps.
			currentAnim = animators[AnimationType.ANIM_PIG_RACE.getCode()];
			if (pState == AnimationType.ANIM_PIG_JUMP) {
				playAnimFrom(currentAnim.getFront(), "jump", 0);
			} else {
				playAnimLoop(currentAnim.getFront(), "run", (int) (currentAnim.getFront().getSheetFps() * 1.1f), -1);
			}
			break;
		case ANIM_SWING:
			offsetX = 20;
			offsetY = 50;
			currentAnim = animators[pState.getCode()];
			// Calls the sprite directly, so the swing clip restarts from frame 0 even if it is
			// already playing.
			currentAnim.getFront().playAnimation("start", 0);
			break;
		case ANIM_HEADSTART:
			offsetX = 15;
			offsetY = 52;
			currentAnim = animators[pState.getCode()];
			playAnim(currentAnim.getFront(), "start");
			break;
		case ANIM_ROLL:
			if (!raging) {
				offsetX = 20;
				offsetY = 52;
				currentAnim = animators[pState.getCode()];
				AnimationSprite anim = currentAnim.getFront();
				restartAnim(anim, "start", anim.getSheetFps());
			}
			break;
		case ANIM_JUMP:
			// A raging jump uses clip jump1 on the rage layer, with the higher 65 vertical offset
			// used for rage.
			if (raging) {
				offsetX = 20;
				offsetY = 65;
				currentAnim = rageAnim;
				// JumpTutorialListener receives this renderer, so it can act on it when the clip's
				// events fire.
				rageAnim.getFront().playAnimation("jump1", 0, new JumpTutorialListener(this));
			} else {
				offsetX = 20;
				offsetY = 52;
				currentAnim = animators[pState.getCode()];
				playAnim(currentAnim.getFront(), "start");
			}
			break;
		case ANIM_DOUBLE_JUMP:
			if (raging) {
				// Falls through to the rage run clip instead of a double jump while raging.
				setAnimState(AnimationType.ANIM_RAGE);
			} else {
				offsetX = 20;
				offsetY = 52;
				// initAnims makes this slot share the roll layer, so a double jump plays that
				// layer's start clip.
				currentAnim = animators[pState.getCode()];
				playAnim(currentAnim.getFront(), "start");
			}
			break;
		case ANIM_RAGE:
			offsetX = 20;
			offsetY = 65;
			currentAnim = rageAnim;
			rageAnim.getFront().setFps(18);
			playAnim(rageAnim.getFront(), "run");
			break;
		default:
			break;
		}
	}

	public void playBungeeAnim(int pIndex, String pName) {
		// Plays on the bungee layer from frame 0, but does nothing if that clip is already
		// playing.
		playAnimFrom(animators[AnimationType.ANIM_DIE_BUNGEE.getCode()].getFront(), pName, 0);
	}

	public void reset() {
		boosting = false;
		trailing = false;
		raging = false;
		trailTimer = 0;
		// Outfit sheets reload only when the selected slot differs from lastStateId.
		trail.resetAll();
		refreshSkin();
	}

	private void refreshSkin() {
		CooldownData cd = GameData.getInstance().getOutfits().selectedOutfit();

		// A repeatable outfit whose time has run out, or whose remaining time cannot be checked
		// because the server clock still needs fetching, is swapped for the default outfit before
		// any sheet is loaded.
		if (cd.isRepeatable()
				&& (ServerClock.getInstance().isNeedsFetch() || cd.getRemainingSeconds(ServerClock.getInstance()
						.getCurrentServerTime()) <= 0)) {
			cd = GameData.getInstance().getOutfits().equipDefault();
		}

		if (lastStateId == cd.getSlot()) {
			return;
		}

		lastStateId = cd.getSlot();

		for (int i = 0; i < animStates.length; ++i) {
			Option anim = animStates[i];
			Layer layer = animators[anim.reward.getCode()];
			// States with tags get a back sprite that is created once, reused afterwards, and
			// reloaded with the outfit's suit sheet on every outfit change.
			if (anim.hasTags) {
				AnimationSprite spBack;
				if (layer.getBack() != null) {
					spBack = layer.getBack();
				} else {
					spBack = new AnimationSprite(pandaBase);
					layer.setBack(spBack);
				}
				spBack.setSpriteSheet(
						ConfigCache.loadConfig("anim/suit/panda_" + anim.label + cd.getLabel() + ".json"), null);
				// The back sprite copies the front sprite's X scale so both parts line up.
				if (layer.getFront() != null) {
					spBack.setScale(layer.getFront().getScaleX());
					SpriteFinder.fillSprites(layer, anim.tags);
				}
			} else {
				// States without tags are filled with null tags, with no suit sheet loaded.
				SpriteFinder.fillSprites(layer, null);
			}
		}

	}

	private void initAnims() {
		// The trail is created first because update, draw and reset all call it unconditionally.
		trail = new EffectManager();
		// setup all the animations
		animators = new Layer[AnimationType.values().length];

		// Every AnimationType gets a Layer, including types with no entry in animStates, so
		// indexing by getCode() never returns null.
		for (int i = 0; i < animators.length; i++) {
			animators[i] = new Layer();
		}

		final VertexBufferObjectManager vbo = RGame.vbo;

		pandaBase = new SpriteLayer(null, TextureRegionCache.getLibrary("p_panda0").get(0), vbo);
		for (int i = 0; i < animStates.length; i++) {
			AnimationSprite spFront = new AnimationSprite(pandaBase);
			spFront.setSpriteSheet(ConfigCache.loadConfig("anim/" + "panda_" + animStates[i].label + ".json"), null);
			animators[animStates[i].reward.getCode()].setFront(spFront);
		}

		// From here on, the double-jump and roll slots point to the same Layer, so sheets and
		// clips set on one apply to the other.
		animators[AnimationType.ANIM_DOUBLE_JUMP.getCode()] = animators[AnimationType.ANIM_ROLL.getCode()];
		// Starts on whichever layer has code 0 until the first setAnimState call.
		currentAnim = animators[0];
		rageAnim = animators[AnimationType.ANIM_RAGE.getCode()];
	}

	private void playAnim(AnimationSprite sp, String pName) {
		playAnimFrom(sp, pName, -1);
	}

	private void playAnimFrom(AnimationSprite sp, String pName, int pFrameStart) {
		playAnimLoop(sp, pName, -1, pFrameStart);
	}

	/**
	 * Restarts only when the sprite has no animation, a different one (names compared ignoring
	 * case) or is stopped, so calling it every frame does not reset the clip; an fps of 0 or below
	 * means the sheet's own fps.
	 */
	private void playAnimLoop(AnimationSprite sp, String pName, int pFps, int pFrameStart) {
		AnimationData anim = sp.getCurrentAnimation();
		if (anim == null || !anim.name.equalsIgnoreCase(pName) || !sp.isPlaying()) {
			if (pFps > 0) {
				sp.setFps(pFps);
			} else {
				sp.setFps(sp.getSheetFps());
			}
			sp.playAnimation(pName, pFrameStart);
		}
	}

	private void restartAnim(AnimationSprite sp, String pName, int pFps) {
		restartAnimLoop(sp, pName, pFps, -1);
	}

	/**
	 * Same fps rule as playAnimLoop, but always restarts the clip.
	 */
	private void restartAnimLoop(AnimationSprite sp, String pName, int pFps, int pFrameStart) {
		if (pFps > 0) {
			sp.setFps(pFps);
		} else {
			sp.setFps(sp.getSheetFps());
		}
		sp.playAnimation(pName, pFrameStart);
	}

	/**
	 * Mode 0 turns on the trail without rage; mode 1 enters rage; any other value changes nothing.
	 */
	public void setRageMode(int pMode) {
		if (pMode == 0) {
			trailing = true;
			raging = false;
			// Trail time is set to 300 here and to 250 in rage mode.
			trail.setTime(3f * 100);
		} else if (pMode == 1) {
			trailing = false;
			raging = true;
			trail.setTime(2.5f * 100);
			// Alpha is restored first because a forced disableRage may leave this layer set up for
			// the next entry.
			rageAnim.getFront().setAlpha(1f);
			setAnimState(AnimationType.ANIM_RAGE);
			AnimationSprite anim = currentAnim.getFront();
			anim.clearEntityModifiers();
			// A short pop of 0.4 s in total: the scale grows from 0.85 to 1.05 over 0.15 s, then
			// settles to 1 over 0.25 s; earlier modifiers are cleared so scales do not stack.
			anim.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 0.85f, 1.05f),
					new ScaleModifier(0.25f, 1.05f, 1f)));
		}
	}

	public void disableRage(boolean force) {
		AppLog.error("PandaRender::disableRage", force);
		// Only an active rage touches the layer; a forced exit hides it at once, while a normal
		// exit leaves an afterimage at the last position shifted by 5,16.
		if (raging && rageAnim != null) {
			if (force) {
				rageAnim.getFront().clearEntityModifiers();
				rageAnim.getFront().setAlpha(1f);
				rageAnim.setEnabled(false);
			} else {
				trail.spawn(rageAnim, lastX + 5, lastY + 16);
				rageAnim.setEnabled(false);
				Tutorial tutorial = Tutorial.getInstance();
				// Tutorial step 16 is shown only when the tutorial is enabled, on that step and
				// busy.
				if (tutorial.isEnabled() && tutorial.isStep(new int[] { 16 })) {
					if (tutorial.isBusy()) {
						tutorial.showStep(16);
					}
				}
			}
		}
		// All flags are cleared whether or not rage was active; currentAnim is left unchanged, so
		// a later setAnimState must pick the next layer.
		boostTimer = 0;
		boosting = false;
		trailing = false;
		raging = false;
	}

	public void rageFall() {
		AppLog.info("PandaRenger::rageFall()");
		if (raging) {
			AnimationData anim = rageAnim.getFront().getCurrentAnimation();
			// Same no-restart test as playAnimLoop, but at a fixed 10 fps, so repeated calls
			// during a fall do not restart fall1.
			if (anim == null || !anim.name.equalsIgnoreCase("fall1") || !rageAnim.getFront().isPlaying()) {
				rageAnim.getFront().setFps(10);
				rageAnim.getFront().playAnimation("fall1", 0);
			}
		}
	}

	public void rageOnGround() {
		if (raging) {
			AppLog.info("PandaRenger::rageOnGround()");
			AnimationSprite anim = rageAnim.getFront();
			anim.setFps(rageAnim.getFront().getSheetFps());
			// Always restarts fall2 at the sheet fps; RageListener gets this renderer to act when
			// the clip's events fire.
			anim.playAnimation("fall2", 0, new RageListener(this));
		}
	}

}
