/*
 * The panda is driven once per frame by onManagedUpdate, in a fixed order. It first picks the
 * scroll speed, then advances the power-up timers, then moves under gravity with a downward sweep
 * against ground and solid obstacles, then collects items, then checks hazards, and last feeds the
 * distance and score to RunStats and the HUD. Input reaches it through onTapAction and dash, and
 * consumables through the choice methods. Death runs from die through updateDeath to the
 * ReviveDialog, and startDive brings the panda back. The shared flags state, fever, starting and
 * the timers decide how takeHit, the water check and smashing behave. reset must run before a run,
 * and the HUD listener must be set first because most paths call it without a null check.
 */
package com.zensarel.game.pandarun.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.actors.entity.CoinPickup;
import com.zensarel.game.pandarun.actors.entity.FlappyBird;
import com.zensarel.game.pandarun.actors.entity.PigWalker;
import com.zensarel.game.pandarun.actors.timer.CountdownTimer;
import com.zensarel.game.pandarun.actors.timer.ElapsedTimer;
import com.zensarel.game.pandarun.actors.timer.RangeTimer;
import com.zensarel.game.pandarun.actors.timer.StepTimer;
import com.zensarel.game.pandarun.actors.timer.Timed;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.collision.Collision;
import com.zensarel.game.pandarun.data.AnimationType;
import com.zensarel.game.pandarun.data.Energy;
import com.zensarel.game.pandarun.data.GameConstants;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.data.RunStats;
import com.zensarel.game.pandarun.data.UpgradeInfo;
import com.zensarel.game.pandarun.data.consumable.HeadStart;
import com.zensarel.game.pandarun.data.consumable.MysteryBox;
import com.zensarel.game.pandarun.data.consumable.PowerBooster;
import com.zensarel.game.pandarun.data.consumable.ScoreBooster;
import com.zensarel.game.pandarun.data.powerup.BoarRiderData;
import com.zensarel.game.pandarun.data.powerup.EnrageData;
import com.zensarel.game.pandarun.data.powerup.FlappyBirdData;
import com.zensarel.game.pandarun.data.powerup.MagnetData;
import com.zensarel.game.pandarun.data.powerup.ShieldData;
import com.zensarel.game.pandarun.data.powerup.SupercoinData;
import com.zensarel.game.pandarun.entity.creature.MovingEntity;
import com.zensarel.game.pandarun.entity.creature.TigerEnemy;
import com.zensarel.game.pandarun.ground.ItemTrail;
import com.zensarel.game.pandarun.ground.TiledGround;
import com.zensarel.game.pandarun.hud.HudListener;
import com.zensarel.game.pandarun.layer.PandaRender;
import com.zensarel.game.pandarun.layer.Slot;
import com.zensarel.game.pandarun.leaderboard.AchievementTracker;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.leaderboard.SpeedRamp;
import com.zensarel.game.pandarun.leaderboard.UiText;
import com.zensarel.game.pandarun.platform.variant.BouncePlatform;
import com.zensarel.game.pandarun.platform.variant.RopeGrip;
import com.zensarel.game.pandarun.platform.variant.TexturedPlatform;
import com.zensarel.game.pandarun.pool.EffectManager;
import com.zensarel.game.pandarun.pool.TypedEffectPool;
import com.zensarel.game.pandarun.pool.FloatingTextPool;
import com.zensarel.game.pandarun.pool.GlobalPool;
import com.zensarel.game.pandarun.pool.RopeManager;
import com.zensarel.game.pandarun.pool.ShadowManager;
import com.zensarel.game.pandarun.pool.TargetPool;
import com.zensarel.game.pandarun.pool.TrailManager;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.scene.ReviveDialog;
import com.zensarel.game.pandarun.scene.Tutorial;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.spawn.MapSpawner;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

import java.util.Locale;

/**
 * The player. It stays at a fixed x while the world scrolls past at its speed, falls under
 * gravity, lands on ground and platforms, and turns input, pick-ups and hits into run events for
 * the stats, quests, HUD and spawner.
 */
public class Panda extends AbstractEntity implements GameConstants
{
    /**
     * Spawner-facing modes; every change also goes to the HUD and to MapSpawner.setPlayerState.
     */
    public enum PandaState
    {
        /**
         * S_UNTOUCHABLE is the head-start state, in which gravity, hits and jump pads are skipped;
         * isLiving tests only S_DIE.
         */
        S_RUN, S_FLY, S_RIDE, S_SHOOT, S_UNTOUCHABLE, S_DIE
    }

    /**
     * True from death until the next run or revive.
     */
    public static boolean gameOver;

    /**
     * The x where the panda runs; the spawner reports a chunk once its start passes it.
     */
    public static float runOffset = 100;

    /**
     * Used both to look up the player's ObjectData and as this entity's index.
     */
    private static final int PLAYER_DATA_ID = 4;

    // Same gravity as the falling platforms and enemies; RopeGrip's jump force uses 2 * 1200.
    private static final float GRAVITY = 1200f;
    /**
     * The take-off speed that rises exactly JUMP_HEIGHT under GRAVITY, from v = sqrt(2gh); for
     * example, a height of 150 gives sqrt(360000) = 600 px/s upward.
     */
    private static final float JUMP_SPEED = (float) Math.sqrt(2 * GRAVITY * JUMP_HEIGHT);
    /**
     * The same formula for a jump pad, so a bounce peaks BOUNCE_DISTANCE above the point where the
     * pad was touched.
     */
    private static final float PAD_SPEED = (float) Math.sqrt(2 * GRAVITY * BOUNCE_DISTANCE);
    /**
     * Seconds of held input during which a rising jump feels half gravity; setting holdJump to
     * this value switches the extra climb off.
     */
    private static final float HOLD_LIMIT = 0.25f;
    /**
     * A solid block whose top is at most this many pixels above the panda's feet is climbed
     * instead of counting as a wall hit.
     */
    private static final float STEP_UP = 12f;
    /**
     * Seconds after death before the revive dialog opens.
     */
    private static final float DEATH_DELAY = 1.5f;
    /**
     * Seconds of hit immunity after a bounce-back or the end of a head start; a revive gets one
     * second more.
     */
    private static final float GRACE_TIME = 1.5f;
    /**
     * At an energy rate of 1 and no combo, 2 * HALF_COIN_COUNT coins fill the meter from empty.
     */
    private static final float ENERGY_PER_COIN = ENERGY_MAX / (2f * HALF_COIN_COUNT);
    /**
     * Base revive price, doubled for each earlier revive up to MAX_REVIVES doublings.
     */
    private static final int REVIVE_COST = 500;

    /**
     * While true, takeHit ignores hits and falling into water respawns from the top instead of
     * killing; delayed listeners set up after starts and bounces hold it for a grace period.
     */
    boolean starting;
    /**
     * Set by the head start; while set, updateTimers emits a sparkle every 0.1 s.
     */
    boolean sparkActive;
    HudListener hudListener;
    Sprite shieldSprite;

    /**
     * Written by the rope while the panda swings: the speed boost and the upward speed a release
     * gives.
     */
    public float jumpBoost;
    public float jumpForce;

    private GameScene scene;
    private MapSpawner spawner;
    private SpeedRamp speedRamp;
    private PandaRender render;
    private Energy energy;
    private Collision collision;
    private Array<GameEntity> candidates;

    /**
     * Written through setState so that the HUD and the spawner hear of every change; reset writes
     * it directly.
     */
    private PandaState state = PandaState.S_RUN;
    /**
     * Rage mode: smashes hazards, runs on water and keeps the scroll at least at ROLL_SPEED.
     */
    private boolean fever;
    private boolean tutorial;

    /**
     * The speed at which the world actually scrolls this frame, which can differ from the
     * spawner's run speed in speed; RunStats measures distance with it.
     */
    private float scrollSpeed;
    /**
     * Extra scroll speed carried from a rope release until the next landing.
     */
    private float ropeBoost;
    /**
     * Screen coordinates grow downward, so negative values rise and positive values fall.
     */
    private float velocityY;
    private boolean onGround;
    private boolean diving;
    private boolean onWater;
    /**
     * 0 on the ground, 1 after the first jump or any event that puts the panda in the air, 2 after
     * the double jump; a tap jumps only while it is below 2.
     */
    private int jumpCount;
    /**
     * Seconds the current jump has been held; dash stops the extra climb at HOLD_LIMIT.
     */
    private float holdJump;
    /**
     * Seconds left of a drop-through, during which the landing sweep only considers solid ground.
     */
    private float dropTimer;
    private float sparkTimer;
    private RopeGrip rope;
    /**
     * Ground currently stood on, rebuilt on each downward sweep; the swipe-down decides between
     * dropping through it and rolling.
     */
    private TiledGround floor;

    /**
     * The magnet and shield run on seconds, the head start on distance run, and the rage on a
     * total read from EnrageData.
     */
    private CountdownTimer magnetTimer;
    private ElapsedTimer shieldTimer;
    private RangeTimer headStartTimer;
    private StepTimer rageTimer;
    /**
     * Multiplier on coin energy, 1 by default and 1 + boost after a power booster.
     */
    private float energyRate;

    /**
     * Group id of the coin streak in progress, -1 when there is none; removeStack compares against
     * it.
     */
    private int comboGroup;
    private int comboCount;

    private float deathTime;
    private boolean reviveOffered;
    /**
     * Counts revives in this run and sets the price of the next one.
     */
    private int reviveCount;

    public Panda(GameScene scene, MapSpawner spawner)
    {
        this.scene = scene;
        this.spawner = spawner;

        render = new PandaRender();
        energy = new Energy();
        collision = new Collision();
        candidates = new Array<GameEntity>();

        magnetTimer = new CountdownTimer();
        shieldTimer = new ElapsedTimer();
        headStartTimer = new RangeTimer();
        rageTimer = new StepTimer();

        // Size and bounds come from the player's object data, like every other actor.
        ObjectData data = ObjectData.findById(PLAYER_DATA_ID);
        // The category and index mark this entity as the player for anything that tests them.
        index = PLAYER_DATA_ID;
        category = ObjectType.PLAYER;
        width = data.getWidth();
        height = data.getHeight();
        // The collision bounds are an offset rectangle inside the entity, so the landing and wall
        // code works from getBounds rather than from mY and height.
        getBounds().set(data.getBoundsX(), data.getBoundsY(), data.getBoundsWidth(), data.getBoundsHeight());

        shieldSprite = new Sprite(0, 0, TextureRegionCache.findRegion("particles_shield_blue.png"), RGame.vbo);
        // Scales the shield to 1.5 times the panda's width; for example, an 80 px panda and a 100
        // px image give a scale of 1.2, so the shield is 120 px wide.
        shieldSprite.setScale(width * 1.5f / shieldSprite.getWidth());
        shieldSprite.setScaleCenter(shieldSprite.getWidth() * 0.5f, shieldSprite.getHeight() * 0.5f);
        // Centred on the panda at its unscaled size, with the scale centre set at the middle so
        // that scaling keeps it centred.
        shieldSprite.setPosition((width - shieldSprite.getWidth()) * 0.5f, (height - shieldSprite.getHeight()) * 0.5f);
        shieldSprite.setVisible(false);
        attachChild(shieldSprite);

        setX(runOffset);
    }

    public void setStatusListener(HudListener listener)
    {
        hudListener = listener;
    }

    public void setCameraShaker(SpeedRamp ramp)
    {
        speedRamp = ramp;
    }

    /**
     * While the tutorial runs, hits and falls do not end the run.
     */
    public void setTutorial(boolean enabled)
    {
        tutorial = enabled;
    }

    @Override
    public Slot getBehavior()
    {
        return render;
    }

    public Energy getEnergy()
    {
        return energy;
    }

    public float getScrollSpeed()
    {
        return scrollSpeed;
    }

    public float getRunSpeed()
    {
        return speed;
    }

    /**
     * Kind 0 is the head start, kind 1 the rage.
     */
    public boolean isBoostMode(int kind)
    {
        // Any other kind returns false.
        return kind == 0 ? headStartTimer.isActive() : kind == 1 && fever;
    }

    public boolean isLiving()
    {
        return state != PandaState.S_DIE;
    }

    public boolean isAlive()
    {
        return isLiving();
    }

    public boolean isMagnetActive()
    {
        return magnetTimer.isActive();
    }

    public boolean isRiding()
    {
        return state == PandaState.S_RIDE;
    }

    public boolean isSwinging()
    {
        return rope != null;
    }

    public boolean canUseDoubleJump()
    {
        return isLiving() && !headStartTimer.isActive();
    }

    // ================================================================================
    // RUN START, DEATH AND REVIVE
    // ================================================================================

    @Override
    public void reset()
    {
        // Pending delayed listeners from the last run are removed before the state is cleared, so
        // none of them fires into the new run.
        clearEntityModifiers();
        super.reset();

        gameOver = false;
        state = PandaState.S_RUN;
        fever = false;
        tutorial = Tutorial.getInstance().isEnabled();

        velocityY = 0;
        jumpCount = 0;
        holdJump = 0;
        dropTimer = 0;
        diving = false;
        onWater = false;
        rope = null;
        ropeBoost = 0;
        jumpBoost = 0;
        jumpForce = 0;
        starting = false;
        sparkActive = false;
        comboGroup = -1;
        comboCount = 0;
        deathTime = 0;
        reviveOffered = false;
        reviveCount = 0;
        energyRate = 1;

        magnetTimer.reset();
        shieldTimer.reset();
        headStartTimer.reset();
        rageTimer.reset();
        shieldSprite.clearEntityModifiers();
        shieldSprite.setVisible(false);
        energy.reset();

        // Both speeds start at the spawner's current run speed, so distance is counted correctly
        // from the first frame.
        speed = spawner.getRunSpeed();
        scrollSpeed = speed;

        render.reset();
        render.setAnimState(AnimationType.ANIM_RUN);

        // Starts standing on the highest ground the spawner has just laid under the run offset.
        Border me = getBounds();
        // -1 means no ground found yet; the smaller realY wins because a higher surface has a
        // smaller y.
        float top = -1;
        Array<TiledGround> grounds = TrailManager.getInstance().getAll();
        for (int i = 0; i < grounds.size; i++)
        {
            Border b = grounds.get(i).getBounds();
            // Only ground spanning the panda's whole bounds at the run offset qualifies; for
            // example, bounds from x 110 to 150 need a block starting at or before 110 and ending
            // at or after 150.
            if (b.realX <= runOffset + me.getOffsetX() && b.realX + b.width >= runOffset + me.getOffsetX() + me.width && (top < 0 || b.realY < top))
            {
                top = b.realY;
            }
        }
        onGround = top >= 0;
        // Puts the bottom of the bounds on the chosen surface; with no ground found, it stands at
        // the fixed GROUND_Y line instead.
        setPosition(runOffset, onGround ? top - me.getOffsetY() - me.height : GROUND_Y - height);

        if (hudListener != null)
        {
            hudListener.onReset();
            hudListener.onEnergy(0);
            hudListener.onCoins(0);
            hudListener.onPandaState(state, fever);
        }
    }

    /**
     * Revive: back to life above the new ground the spawner lays from the left edge, shielded
     * from hits for a moment.
     */
    public void startDive()
    {
        // Clears death-time modifiers so that the delayed death listener cannot fire after the
        // revive.
        clearEntityModifiers();
        gameOver = false;
        reviveCount++;
        deathTime = 0;
        reviveOffered = false;
        velocityY = 0;
        // Counts as already airborne, so one tap gives the double jump.
        jumpCount = 1;
        rope = null;
        ropeBoost = 0;
        onGround = false;
        onWater = false;
        // diving makes the next landing run land's revive branch, which restarts the spawner's
        // chunk choice.
        diving = true;
        speed = spawner.getRunSpeed();
        scrollSpeed = speed;

        // Stopped until land sees diving and calls setStopped(false).
        spawner.setStopped(true);
        // Starts one body height above the top of the screen and falls in from there.
        setPosition(runOffset, -height);
        render.setAnimState(AnimationType.ANIM_ROLL);

        starting = true;
        // Keeps hits off for GRACE_TIME + 1 = 2.5 s, one second more than an ordinary bounce-back.
        registerEntityModifier(new DelayModifier(GRACE_TIME + 1f, new ClearFlagListener(this)));
        // Goes through setState so that the spawner and HUD leave S_DIE.
        setState(PandaState.S_RUN);
    }

    private void die(boolean drowned)
    {
        // A forced stop empties the meter without the end-of-rage sound and animation.
        if (fever)
        {
            stopRage(true);
        }
        magnetTimer.setActive(false);
        // The HUD is told the magnet has ended even when it was not running.
        hudListener.onBonusAdded(MagnetData.class, 0);
        if (shieldTimer.isActive())
        {
            dropShield();
        }
        rope = null;

        gameOver = true;
        deathTime = 0;
        reviveOffered = false;
        onGround = false;
        // Drowning sinks at 100 px/s; any other death first hops up at three quarters of the jump
        // speed.
        velocityY = drowned ? 100 : -JUMP_SPEED * 0.75f;
        setState(PandaState.S_DIE);
        render.setAnimState(AnimationType.ANIM_DIE_BUNGEE);
        AudioManager.playSound(drowned ? 39 : 17);

        // A short slow motion that eases back to normal speed.
        if (speedRamp != null)
        {
            speedRamp.start(0.5f, 0.25f, 1f);
        }
        // Registered after the state change, so the startDive and reset calls that clear modifiers
        // also cancel it.
        registerEntityModifier(new DelayModifier(1f, new EffectListener21(this)));
    }

    private void updateDeath(float dt)
    {
        // The world slows to a stop at 600 px/s² after death; for example, 450 px/s stops within
        // 0.75 s.
        scrollSpeed -= 600f * dt;
        if (scrollSpeed < 0)
        {
            scrollSpeed = 0;
        }

        // Falls only until the top of the panda has passed a body height below the bottom edge,
        // which keeps the position bounded while the dialog waits.
        if (mY < RGame.CAMERA_HEIGHT + height)
        {
            velocityY += GRAVITY * dt;
            moveY(velocityY * dt);
        }

        deathTime += dt;
        // reviveOffered makes the dialog open only once per death; die and startDive clear it.
        if (deathTime >= DEATH_DELAY && !reviveOffered)
        {
            reviveOffered = true;
            // The first revive is free with an outfit that grants it; later ones double in price.
            boolean free = reviveCount == 0 && getOutfitUpgrade().isFreeRevive();
            // The shift doubles the price per earlier revive: 0 gives 500, 1 gives 1000, 2 gives
            // 2000, and the count is capped at MAX_REVIVES.
            int cost = free ? 0 : REVIVE_COST << Math.min(reviveCount, MAX_REVIVES);
            // Shown over the game scene with the cost and revive count; findScene must find a
            // registered ReviveDialog.
            SceneManager.findScene(ReviveDialog.class).showRevive(cost, reviveCount).showOn(scene);
        }
    }

    // ================================================================================
    // INPUT
    // ================================================================================

    /**
     * 0 = tap (jump, double jump, flap or rope release), 1 = swipe down (dive, drop or roll), 3 =
     * swipe right (rage once the energy is full).
     */
    public void onTapAction(int action)
    {
        if (!isLiving())
        {
            return;
        }

        switch (action)
        {
        case 0:
            // Checked in priority order: letting go of a rope comes first, then flapping while on
            // the bird, then the ground jump or the double jump.
            if (rope != null)
            {
                releaseRope();
            }
            else if (state == PandaState.S_FLY)
            {
                // A flap sets the upward speed outright rather than adding to it, so repeated taps
                // cannot go past JUMP_VELOCITY.
                velocityY = -JUMP_VELOCITY;
                AudioManager.playSound(6);
            }
            else if (onGround || jumpCount == 0)
            {
                // jumpCount 0 in the air means the panda walked off an edge, and that still allows
                // a full first jump.
                jump(1);
            }
            else if (jumpCount < 2)
            {
                jump(2);
            }
            break;

        case 1:
            if (state == PandaState.S_FLY)
            {
                break;
            }
            // In the air, the swipe slams down at the fall speed cap; land later sees diving and
            // plays the hard-landing effect.
            if (!onGround)
            {
                diving = true;
                velocityY = MAX_FALL_SPEED;
                render.setAnimState(AnimationType.ANIM_ROLL);
            }
            else if (floor != null && floor.getCategory() != ObjectType.PLATFORM_SOLID)
            {
                // Drops through the platform underfoot.
                dropTimer = 0.3f;
                onGround = false;
            }
            else
            {
                render.setAnimState(AnimationType.ANIM_ROLL_AND_RUN);
            }
            // Reached by every ground or air swipe, so tutorial step 8 advances whichever branch
            // ran.
            raiseStep(8, 9);
            break;

        case 3:
            // Rage can only start from a full meter; a second swipe during rage does nothing.
            if (energy.isFull() && !fever)
            {
                startRage();
                raiseStep(12, 14);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Held input: a rising jump climbs higher for a moment, the bird keeps flapping.
     */
    public void dash(float dt)
    {
        if (!isLiving())
        {
            return;
        }

        if (state == PandaState.S_FLY)
        {
            // Subtracting twice the gravity cancels updateMotion's gravity, leaving a net upward
            // pull of GRAVITY while held, capped at the flap speed.
            velocityY -= 2 * GRAVITY * dt;
            if (velocityY < -JUMP_VELOCITY)
            {
                velocityY = -JUMP_VELOCITY;
            }
        }
        else if (!onGround && rope == null && velocityY < 0 && holdJump < HOLD_LIMIT)
        {
            // Removing half the gravity per frame while rising gives a higher arc for up to
            // HOLD_LIMIT seconds.
            holdJump += dt;
            velocityY -= GRAVITY * 0.5f * dt;
            if (holdJump >= HOLD_LIMIT)
            {
                // Reached once per jump, on the frame the hold time runs out, which drives
                // tutorial step 6.
                raiseStep(6, 7);
            }
        }
    }

    private void jump(int count)
    {
        jumpCount = count;
        holdJump = 0;
        onGround = false;
        diving = false;
        velocityY = -JUMP_SPEED;
        AudioManager.playSound(6);

        // Only the double jump counts towards the jump quest and tutorial step 2.
        if (count == 2)
        {
            QuestManager.getInstance().onJump();
            render.setAnimState(AnimationType.ANIM_DOUBLE_JUMP);
            raiseStep(2, 3);
        }
        else
        {
            render.setAnimState(state == PandaState.S_RIDE ? AnimationType.ANIM_PIG_JUMP : AnimationType.ANIM_JUMP);
        }
    }

    private void releaseRope()
    {
        rope = null;
        // The release speed and boost come from the values the rope wrote into jumpForce and
        // jumpBoost.
        velocityY = -jumpForce;
        ropeBoost = jumpBoost;
        jumpCount = 1;
        // Marks the hold as used up, so dash cannot stretch a rope release.
        holdJump = HOLD_LIMIT;
        render.setAnimState(AnimationType.ANIM_JUMP);
        AudioManager.playSound(6);
    }

    /**
     * Moves the tutorial on from the step that waits for this action.
     */
    private void raiseStep(int step, int next)
    {
        Tutorial tut = Tutorial.getInstance();
        // Acts only in a tutorial run, while the tutorial is on and idle and waiting at exactly
        // the given step; this keeps calls made every frame from queuing the dialog twice.
        if (!tutorial || !tut.isEnabled() || tut.isBusy() || !tut.isStep(step))
        {
            return;
        }

        // Each next step has its own dialog callback; any next value without a case is ignored.
        switch (next)
        {
        case 3:
            tut.showThen(true, new DialogCallback3(this, tut));
            break;
        case 7:
            tut.showThen(true, new DialogCallback7(this, tut));
            break;
        case 9:
            tut.showThen(true, new DialogCallback9(this, tut));
            break;
        case 12:
            tut.showThen(true, new DialogCallback12(this, tut));
            break;
        case 14:
            tut.showThen(true, new DialogCallback14(this, tut));
            break;
        default:
            break;
        }
    }

    // ================================================================================
    // CONSUMABLES (run-start bar) AND DEBUG SHORTCUTS
    // ================================================================================

    public void onFirstChoice()
    {
        HeadStart item = GameData.getInstance().getInventory().findItem(HeadStart.class);
        // isLiving is tested first, so a dead panda never uses up the item.
        if (isLiving() && item.consume())
        {
            QuestManager.getInstance().onPowerUpUsed(item.getSlot());
            startHeadStart(item.getSkipDistance());
        }
    }

    public void onSecondChoice()
    {
        ScoreBooster item = GameData.getInstance().getInventory().findItem(ScoreBooster.class);
        if (isLiving() && item.consume())
        {
            QuestManager.getInstance().onPowerUpUsed(item.getSlot());
            // The multiplier bonus goes into the run's stats, and the HUD's combo display is
            // refreshed to show it.
            QuestManager.getInstance().getStats().setBonus(item.getMultiplierBonus());
            hudListener.onComboChanged();
        }
    }

    public void onThirdChoice()
    {
        PowerBooster item = GameData.getInstance().getInventory().findItem(PowerBooster.class);
        if (isLiving() && item.consume())
        {
            QuestManager.getInstance().onPowerUpUsed(item.getSlot());
            // Changes only future coin energy; energy already banked stays as it is.
            energyRate = 1 + item.getBoost();
        }
    }

    /**
     * Debug: 0 toggles the ghost (no hits), 1 fills the energy and enrages.
     */
    public void setMode(int mode)
    {
        if (mode == 0)
        {
            // Toggling starting turns hit immunity on or off until something else sets the flag.
            starting = !starting;
        }
        else if (mode == 1 && !fever)
        {
            energy.fill();
            startRage();
        }
    }

    /**
     * Debug: starts the magnet.
     */
    public void restart()
    {
        startMagnet();
    }

    /**
     * Debug: raises the shield.
     */
    public void show()
    {
        startShield();
    }

    // ================================================================================
    // POWER-UPS
    // ================================================================================

    private UpgradeInfo getOutfitUpgrade()
    {
        return GameData.getInstance().getOutfits().selectedOutfit().getAction();
    }

    private float getPowerValue(Class<? extends com.zensarel.game.pandarun.data.powerup.PowerUpData> type)
    {
        // The mission's bonus for this power-up, with the selected outfit's upgrade taken into
        // account.
        return GameData.getInstance().getMissions().findItem(type).getBonusValue(getOutfitUpgrade());
    }

    private void startMagnet()
    {
        magnetTimer.setDuration(getPowerValue(MagnetData.class));
        magnetTimer.setActive(true);
        AudioManager.playSound(2);
    }

    private void startShield()
    {
        shieldTimer.setDuration(getPowerValue(ShieldData.class));
        shieldTimer.setActive(true);
        shieldSprite.clearEntityModifiers();
        shieldSprite.setAlpha(1f);
        shieldSprite.setVisible(true);
        // Pops the shield in from scale 0 to 0.8 over a quarter second; the listener takes over
        // when it ends.
        shieldSprite.registerEntityModifier(new ScaleModifier(0.25f, 0f, 0.8f, new PulseListener(this)));
        AudioManager.playSound(15);
    }

    private void dropShield()
    {
        shieldTimer.setActive(false);
        hudListener.onBonusAdded(ShieldData.class, 0);
        shieldSprite.clearEntityModifiers();
        // Fades the shield out over 0.3 s before the listener hides it; a new shield clears this
        // fade first.
        shieldSprite.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f, new HideSpriteListener(this)));
        AudioManager.playSound(16);
    }

    private void startHeadStart(float distance)
    {
        RunStats stats = QuestManager.getInstance().getStats();
        // The duration is a distance, because updateTimers advances this timer with the run
        // distance.
        headStartTimer.setDuration(distance);
        headStartTimer.setActive(true);
        stats.startBoost();
        rope = null;
        starting = true;
        sparkActive = true;
        // S_UNTOUCHABLE makes updateMotion skip gravity, takeHit ignore hits and checkHazards
        // smash everything in the way.
        setState(PandaState.S_UNTOUCHABLE);
        render.setRageMode(0);
        render.setAnimState(AnimationType.ANIM_HEADSTART);
        // Skims along just above the ground line while it skips ahead.
        if (mY > GROUND_Y - height)
        {
            setY(GROUND_Y - height);
        }
        velocityY = 0;
    }

    private void stopHeadStart()
    {
        headStartTimer.setActive(false);
        QuestManager.getInstance().getStats().stopBoost();
        render.disableRage(true);
        if (isLiving())
        {
            onGround = false;
            // Resumes in the air with one jump used, so the player can still double jump.
            jumpCount = 1;
            setState(PandaState.S_RUN);
            render.setAnimState(AnimationType.ANIM_JUMP);
            // starting stays set from the head start until this delayed listener runs.
            registerEntityModifier(new DelayModifier(GRACE_TIME, new ResetListener(this)));
        }
    }

    private void startRage()
    {
        // Total rage length from the enrage mission value with the outfit applied.
        rageTimer.setTotal(getPowerValue(EnrageData.class));
        rageTimer.setActive(true);
        fever = true;
        render.setRageMode(1);
        AudioManager.playSound(33);
        QuestManager.getInstance().onEnraged();
        hudListener.onPandaState(state, fever);
    }

    private void stopRage(boolean force)
    {
        rageTimer.setActive(false);
        fever = false;
        // Rage spends the whole meter, so a new rage needs a full refill.
        energy.empty();
        render.disableRage(force);
        hudListener.onEnergy(0);
        hudListener.onPandaState(state, fever);
        // Without force, the animation returns to running or jumping depending on whether the
        // panda is on the ground.
        if (!force)
        {
            AudioManager.playSound(34);
            render.setAnimState(onGround ? AnimationType.ANIM_RUN : AnimationType.ANIM_JUMP);
        }
    }

    private void setState(PandaState newState)
    {
        state = newState;
        hudListener.onPandaState(state, fever);
        spawner.setPlayerState(state);
    }

    private void updateTimers(float dt)
    {
        RunStats stats = QuestManager.getInstance().getStats();

        if (magnetTimer.isActive())
        {
            // When the countdown ends during this advance, the HUD gets 0 instead of a progress
            // value.
            magnetTimer.advance(dt);
            hudListener.onBonusAdded(MagnetData.class, magnetTimer.isActive() ? magnetTimer.getProgress() : 0);
        }

        if (shieldTimer.isActive())
        {
            // Dropping the shield when it runs out plays the same fade as a hit that uses it up.
            if (shieldTimer.advance(dt) == Timed.STATE_DONE)
            {
                dropShield();
            }
            else
            {
                hudListener.onBonusAdded(ShieldData.class, shieldTimer.getProgress());
            }
        }

        if (headStartTimer.isActive())
        {
            // Fed the total distance rather than dt, so the head start ends once the run reaches
            // the set distance.
            if (headStartTimer.advance(stats.getDistance()) == Timed.STATE_DONE)
            {
                stopHeadStart();
            }
            else
            {
                hudListener.onBonusAdded(HeadStart.class, headStartTimer.getProgress());
            }
        }

        if (sparkActive)
        {
            sparkTimer += dt;
            // Subtracting 0.1 keeps the remainder, so the average rate holds; at most one sparkle
            // comes per frame.
            if (sparkTimer >= 0.1f)
            {
                sparkTimer -= 0.1f;
                scene.spawnSparkle(mX + width * 0.5f, mY + height * 0.5f);
            }
        }

        if (energy.isFull() && !fever)
        {
            // Called every frame while the meter is full, and raiseStep's step and busy checks
            // keep the dialog to one.
            raiseStep(10, 12);
        }

        if (fever)
        {
            Tutorial tut = Tutorial.getInstance();
            // The tutorial ends the rage as soon as it has queued its closing step.
            if (rageTimer.advance(dt) == Timed.STATE_DONE || (tutorial && tut.isStep(16) && tut.isBusy()))
            {
                stopRage(false);
            }
            else
            {
                // During rage the meter shows the rage timer's progress instead of collected
                // energy.
                energy.setEnergyFraction(rageTimer.getProgress());
                hudListener.onEnergy(energy.getEnergyFraction());
            }
        }
    }

    // ================================================================================
    // UPDATE
    // ================================================================================

    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        super.onManagedUpdate(pSecondsElapsed);

        if (!isLiving())
        {
            updateDeath(pSecondsElapsed);
            render.update(pSecondsElapsed, mX, mY);
            return;
        }

        // Re-read each frame so that the spawner's speed ramp takes effect at once.
        speed = spawner.getRunSpeed();
        // The head start scrolls at twice the roll speed; rage scrolls at least at roll speed;
        // both keep any rope boost except the head start.
        if (headStartTimer.isActive())
        {
            scrollSpeed = 2 * ROLL_SPEED;
        }
        else if (fever)
        {
            scrollSpeed = Math.max(speed, ROLL_SPEED) + ropeBoost;
        }
        else
        {
            scrollSpeed = speed + ropeBoost;
        }
        // The horizontal distance the world moves this frame, given to the rope check.
        float distance = scrollSpeed * pSecondsElapsed;

        // Timers run before motion, so a head start or shield that ends this frame has already
        // ended by the time collisions are checked.
        updateTimers(pSecondsElapsed);
        updateMotion(pSecondsElapsed, distance);

        // Each step can kill the panda, so each is guarded again and the later steps are skipped
        // after a death.
        if (isLiving())
        {
            checkItems();
        }
        if (isLiving())
        {
            checkHazards();
        }
        if (isLiving())
        {
            updateRun(pSecondsElapsed);
        }

        render.update(pSecondsElapsed, mX, mY);
    }

    private void updateMotion(float dt, float distance)
    {
        // The drop timer counts down even during a head start or a rope swing.
        if (dropTimer > 0)
        {
            dropTimer -= dt;
        }

        // The head start holds the panda at its height with no gravity.
        if (state == PandaState.S_UNTOUCHABLE)
        {
            return;
        }

        if (rope != null)
        {
            // The rope moves the panda; it lets go on its own past its swing limit.
            return;
        }

        velocityY += GRAVITY * dt;
        // The bird is exempt from the fall cap so that it can drop faster, and its floor clamp
        // stops it above the water.
        if (velocityY > MAX_FALL_SPEED && state != PandaState.S_FLY)
        {
            velocityY = MAX_FALL_SPEED;
        }
        float dy = velocityY * dt;

        if (state == PandaState.S_FLY)
        {
            moveY(dy);
            if (mY < 0)
            {
                setY(0);
                velocityY = 0;
            }
            // The bird's floor leaves the panda's bottom 10 px above the water line, which is 20
            // px above the screen's bottom edge.
            float floorY = RGame.CAMERA_HEIGHT - 20f - height - 10f;
            if (mY > floorY)
            {
                // The bird never lets the panda touch the water.
                setY(floorY);
                velocityY = -JUMP_VELOCITY;
            }
            return;
        }

        boolean wasOnGround = onGround;
        float landingSpeed = velocityY;
        // Cleared before the sweep, so floor refers only to something under the panda after this
        // frame's landing.
        floor = null;

        // Landing is checked only while moving down; there is no ceiling test on the way up.
        if (dy > 0)
        {
            Border me = getBounds();
            float bottom = me.realY + me.height;
            candidates.clear();
            Array<TiledGround> grounds = TrailManager.getInstance().getAll();
            for (int i = 0; i < grounds.size; i++)
            {
                TiledGround g = grounds.get(i);
                // A surface counts when its top is at or below the feet, with 1 px of slack for
                // rounding; during a drop-through, only solid ground counts.
                if (g.getBounds().realY >= bottom - 1 && (dropTimer <= 0 || g.getCategory() == ObjectType.PLATFORM_SOLID))
                {
                    candidates.add(g);
                }
            }
            Array<TexturedPlatform> obstacles = ShadowManager.getInstance().getAll();
            for (int i = 0; i < obstacles.size; i++)
            {
                TexturedPlatform o = obstacles.get(i);
                // Enabled solid obstacles can also be landed on, but they are never stored in
                // floor.
                if (o.getCategory() == ObjectType.OBSTACT_SOLID && o.isEnabled() && o.getBounds().realY >= bottom - 1)
                {
                    candidates.add(o);
                }
            }

            // The overlap starts at the full step dy, so with no hit the panda moves the whole
            // way.
            collision.setOverlap(0f, dy);
            collision.setHit(false);
            Border.sweep(this, false, candidates, collision);

            if (collision.isHit() && collision.target instanceof ItemTrail && !((ItemTrail) collision.target).collidesWith(this))
            {
                // The tiles underfoot have already fallen away.
                collision.setHit(false);
                collision.overlapY = dy;
            }

            // After the sweep, overlapY holds the distance that is actually free, which puts the
            // feet on the surface that was hit.
            moveY(collision.overlapY);
            onGround = collision.isHit();
            if (onGround && collision.target instanceof TiledGround)
            {
                floor = (TiledGround) collision.target;
                if (floor instanceof ItemTrail)
                {
                    floor.onCollision(this);
                }
            }
        }
        else
        {
            // Moving up or level always leaves the ground.
            moveY(dy);
            onGround = false;
        }

        // A landing clears the jump state and the rope boost, so the scroll drops back to the
        // spawner speed.
        if (onGround)
        {
            velocityY = 0;
            jumpCount = 0;
            holdJump = 0;
            ropeBoost = 0;
            onWater = false;
            if (!wasOnGround)
            {
                land(landingSpeed);
            }
        }
        else
        {
            // Only falling during rage gets the rage fall animation.
            if (fever && velocityY > 0)
            {
                render.rageFall();
            }
            // Ropes can only be grabbed while airborne.
            checkRopes(distance);
        }

        // Walls are checked after vertical motion, so a step that is climbed here overrides the
        // sweep's result.
        checkWalls();
        checkWater();
    }

    private void land(float landingSpeed)
    {
        // A dive or a fall at the speed cap counts as a hard landing; the delay lets the landing
        // frame show first.
        if (diving || landingSpeed >= MAX_FALL_SPEED)
        {
            // A hard landing thumps once the landing frame is over.
            registerEntityModifier(new DelayModifier(0.05f, diving ? new FinishSoundListener(this) : new EffectListener23(this)));
        }

        // Animation priority: rage, then the boar, then the roll after a dive, then the plain run.
        if (fever)
        {
            render.rageOnGround();
        }
        else if (state == PandaState.S_RIDE)
        {
            render.setAnimState(AnimationType.ANIM_PIG_RACE);
        }
        else if (diving)
        {
            render.setAnimState(AnimationType.ANIM_ROLL_AND_RUN);
        }
        else
        {
            render.setAnimState(AnimationType.ANIM_RUN);
        }
        if (diving)
        {
            // Back on the ground after a revive: the spawner picks its chunks as usual again.
            diving = false;
            spawner.setStopped(false);
        }
    }

    private void checkRopes(float distance)
    {
        // Ropes can be grabbed only on foot in S_RUN and without a rope already held.
        if (rope != null || state != PandaState.S_RUN)
        {
            return;
        }

        Array<? extends GameEntity> ropes = RopeManager.getInstance().getAll();
        for (int i = 0; i < ropes.size; i++)
        {
            RopeGrip r = (RopeGrip) ropes.get(i);
            // The first enabled rope whose attach accepts the panda for this frame's distance
            // wins.
            if (r.isEnabled() && r.attach(this, distance))
            {
                rope = r;
                velocityY = 0;
                jumpCount = 1;
                render.setAnimState(AnimationType.ANIM_SWING);
                break;
            }
        }
    }

    /**
     * The world has moved left this frame; a ground block now overlapping the panda from the
     * side is a step to climb or a wall to crash into.
     */
    private void checkWalls()
    {
        Border me = getBounds();
        float bottom = me.realY + me.height;
        Array<TiledGround> grounds = TrailManager.getInstance().getAll();
        for (int i = 0; i < grounds.size; i++)
        {
            TiledGround g = grounds.get(i);
            // Only enabled solid ground can act as a wall or a step.
            if (g.getCategory() != ObjectType.PLATFORM_SOLID || !g.isEnabled())
            {
                continue;
            }
            Border b = g.getBounds();
            if (Border.intersects(me, b))
            {
                // A block within STEP_UP of the feet is climbed without any hit; for example, feet
                // at 300 and a top at 290 is a 10 px step, while a top at 280 is a 20 px wall that
                // calls takeHit.
                if (bottom - b.realY <= STEP_UP || !takeHit(g))
                {
                    // After a fatal wall hit the panda is not placed on the block.
                    if (!isLiving())
                    {
                        return;
                    }
                    // Climbed, or the hit was absorbed: stand on top of the block.
                    moveY(b.realY - bottom);
                    velocityY = 0;
                    onGround = true;
                    floor = g;
                    jumpCount = 0;
                }
                // Only the first intersecting block is handled in each frame.
                return;
            }
        }
    }

    private void checkWater()
    {
        Border me = getBounds();
        // The water line is 20 px above the bottom of the 480 px camera, at y 460.
        float waterY = RGame.CAMERA_HEIGHT - 20f;
        if (me.realY + me.height < waterY)
        {
            return;
        }

        if (fever)
        {
            // Rage runs across the water.
            moveY(waterY - (me.realY + me.height));
            velocityY = 0;
            onGround = true;
            jumpCount = 0;
            // The walk-on-water quest and the splash fire once per stretch of water, because
            // onWater is cleared only on landing on ground.
            if (!onWater)
            {
                onWater = true;
                QuestManager.getInstance().onWalkOnWater();
                scene.spawnSplash(mX + width * 0.5f, waterY);
            }
            return;
        }

        TypedEffectPool.getInstance().playWaterSplash(mX + width * 0.5f);
        // In the tutorial or during grace, the panda respawns from the top as a dive, and landing
        // then runs the revive branch of land.
        if (tutorial || starting)
        {
            // Out of the water and back in from above.
            setY(-height);
            velocityY = 0;
            jumpCount = 1;
            diving = true;
        }
        else
        {
            die(true);
        }
    }

    // ================================================================================
    // PICK-UPS
    // ================================================================================

    private void checkItems()
    {
        Border me = getBounds();
        // The magnet range is counted in tiles.
        float range = MAGNET_RANGE * TILE_SIZE;
        Array<GameEntity> items = GlobalPool.getInstance().getAll();
        // Walks from the end, so the list can still be walked if collect's recycle shrinks it, and
        // stops on death.
        for (int i = items.size - 1; i >= 0 && isLiving(); i--)
        {
            GameEntity item = items.get(i);
            if (!item.isEnabled())
            {
                continue;
            }
            ObjectType type = item.getCategory();
            // Touching wins over the magnet; a coin that is not touched is pulled only if it lies
            // between one panda width behind and the magnet range ahead.
            if (Border.intersects(me, item.getBounds()))
            {
                collect(item, type);
            }
            else if (magnetTimer.isActive() && item instanceof CoinPickup && item.getX() > mX - width && item.getX() - mX < range)
            {
                ((CoinPickup) item).aimAt(this);
            }
        }
    }

    private void collect(GameEntity item, ObjectType type)
    {
        RunStats stats = QuestManager.getInstance().getStats();
        // The item handles its own collision first; recycle runs last, after the type effects.
        item.onCollision(this);

        switch (type)
        {
        case ITEM_COIN:
            // One coin each; the spawner's bonus is the size of the coin's group, not its worth.
            addCoins(1);
            updateCombo(((CoinPickup) item).getScore());
            AudioManager.playSound(0);
            break;

        case ITEM_SUPERCOIN:
            // The super coin's worth comes from its mission level and outfit, and is cut to an
            // int.
            int value = (int) getPowerValue(SupercoinData.class);
            addCoins(value);
            FloatingTextPool.getInstance().showFloatingText(item.getX(), item.getY(), value);
            powerUpCollected(GameData.getInstance().getMissions().findItem(SupercoinData.class).getSlot());
            AudioManager.playSound(1);
            break;

        case ITEM_MAGNET:
            startMagnet();
            powerUpCollected(GameData.getInstance().getMissions().findItem(MagnetData.class).getSlot());
            break;

        case ITEM_SHIELD:
            startShield();
            powerUpCollected(GameData.getInstance().getMissions().findItem(ShieldData.class).getSlot());
            break;

        case ITEM_MYSTERYBOX:
            GameData.getInstance().getInventory().findItem(MysteryBox.class).add(1);
            stats.addPower(1);
            AudioManager.playSound(29);
            break;

        case ITEM_PIG:
            if (((PigWalker) item).isTutorialActive())
            {
                ((PigWalker) item).setTutorialActive(false);
            }
            // A pet is mounted only from S_RUN, so touching one while riding, flying or in a head
            // start just removes it.
            mountPet(PandaState.S_RIDE, AnimationType.ANIM_PIG_RACE, 49);
            break;

        case ITEM_BIRD:
            if (((FlappyBird) item).isTutorialActive())
            {
                ((FlappyBird) item).setTutorialActive(false);
            }
            mountPet(PandaState.S_FLY, AnimationType.ANIM_BIRD_FLY, 6);
            break;

        default:
            break;
        }

        // Every collected item is recycled, whatever its type.
        scene.recycle(item);
    }

    private void powerUpCollected(int type)
    {
        QuestManager.getInstance().getStats().addPower(1);
        QuestManager.getInstance().onPowerUpPicked(type);
    }

    private void mountPet(PandaState petState, AnimationType anim, int sound)
    {
        // Without this guard, a second pet could replace the first or interrupt the head start.
        if (state != PandaState.S_RUN)
        {
            return;
        }
        rope = null;
        QuestManager.getInstance().getStats().addPower(1);
        setState(petState);
        render.setAnimState(anim);
        AudioManager.playSound(sound);
    }

    private void addCoins(int coins)
    {
        RunStats stats = QuestManager.getInstance().getStats();
        // An in-app purchase doubles the coin count before the bonuses; for example, 1 coin
        // becomes 2.
        if (GameData.getInstance().getIapPacks().isBought())
        {
            coins *= 2;
        }

        // The outfit and the pet add their share of extra coins; fractions carry over.
        float bonus = getOutfitUpgrade().getCoinBonus();
        if (state == PandaState.S_RIDE)
        {
            bonus += GameData.getInstance().getMissions().findItem(BoarRiderData.class).getBonusValue(getOutfitUpgrade());
        }
        else if (state == PandaState.S_FLY)
        {
            bonus += GameData.getInstance().getMissions().findItem(FlappyBirdData.class).getBonusValue(getOutfitUpgrade());
        }
        // RunStats applies the fractional bonus and carries the remainder.
        stats.addCoins(coins, bonus);
        QuestManager.getInstance().addCoins(coins);
        hudListener.onCoins(stats.getCoins());

        // No energy is gained during rage or with a full meter.
        if (!fever && !energy.isFull())
        {
            // A streak of coins fills the meter up to twice as fast; the tutorial fills it at once.
            float gain = ENERGY_PER_COIN * energyRate * (1 + Math.min(comboCount, MAX_COMBO) / (float) MAX_COMBO);
            // With MAX_COMBO 10 and a streak of 5, the gain is 1.5 times the base; the current
            // coin counts towards the streak only after this call, because collect calls
            // updateCombo afterwards.
            energy.addEnergy(tutorial ? gain * 10 : gain);
            hudListener.onEnergy(energy.getEnergyFraction());
            if (energy.isFull())
            {
                hudListener.onPandaState(state, fever);
            }
        }
    }

    private void updateCombo(int group)
    {
        // A coin from a new group takes over the streak but keeps the count; only removeStack
        // resets it.
        if (group != comboGroup)
        {
            comboGroup = group;
        }
        comboCount++;
        hudListener.onComboChanged();
    }

    /**
     * A coin of the given group left the screen uncollected: the streak it belonged to breaks.
     */
    public void removeStack(int score, boolean notify)
    {
        // A stale group id does nothing, so coins missed from an earlier streak do not break the
        // current one.
        if (score == comboGroup)
        {
            comboGroup = -1;
            comboCount = 0;
            if (notify)
            {
                hudListener.onComboChanged();
            }
        }
    }

    // ================================================================================
    // HITS
    // ================================================================================

    private void checkHazards()
    {
        Border me = getBounds();
        float bottom = me.realY + me.height;
        // Rage, the boar and the head start break hazards instead of taking hits from them.
        boolean smash = fever || state == PandaState.S_RIDE || state == PandaState.S_UNTOUCHABLE;

        Array<TexturedPlatform> breakables = EffectManager.getInstance().getAll();
        // Breakables are walked from the end because a smash can disable entries while the loop
        // runs.
        for (int i = breakables.size - 1; i >= 0; i--)
        {
            TexturedPlatform b = breakables.get(i);
            if (!b.isEnabled() || !Border.intersects(me, b.getBounds()))
            {
                continue;
            }
            if (b.getCategory() == ObjectType.OBSTACT_JUMPER)
            {
                // A pad fires only while the panda is falling or level, so it does not catch it
                // again on the way up; the head start passes over it.
                if (velocityY >= 0 && state != PandaState.S_UNTOUCHABLE)
                {
                    b.onCollision(this);
                    velocityY = -PAD_SPEED;
                    onGround = false;
                    jumpCount = 1;
                    holdJump = HOLD_LIMIT;
                    render.setAnimState(AnimationType.ANIM_JUMP);
                    AudioManager.playSound(10);
                }
            }
            else
            {
                // Bushes and barrels break on contact.
                smash(b);
            }
        }

        Array<TexturedPlatform> obstacles = ShadowManager.getInstance().getAll();
        for (int i = obstacles.size - 1; i >= 0 && isLiving(); i--)
        {
            TexturedPlatform o = obstacles.get(i);
            if (!o.isEnabled() || !Border.intersects(me, o.getBounds()))
            {
                continue;
            }
            // onHit runs for every contact before the choice between smashing and taking the hit.
            o.onHit(this);
            // The boar tramples obstacles but not the springs dropped on its track.
            if (smash && !(state == PandaState.S_RIDE && !fever && o.getCategory() == ObjectType.OBSTACT_SPIKE))
            {
                // The boar without rage still takes spike hits, which then knock the panda off the
                // boar in takeHit.
                smash(o);
            }
            else
            {
                takeHit(o);
            }
        }

        Array<MovingEntity> enemies = TargetPool.getInstance().getAll();
        for (int i = enemies.size - 1; i >= 0 && isLiving(); i--)
        {
            MovingEntity e = enemies.get(i);
            if (!e.isEnabled())
            {
                continue;
            }
            // Each enemy may start its attack by range, before and whether or not it touches the
            // panda.
            e.checkAttack(this);
            Border b = e.getBounds();
            if (!Border.intersects(me, b))
            {
                continue;
            }
            // A tiger is harmless until its attack has begun.
            if (e instanceof TigerEnemy && !e.isAttackStarted())
            {
                continue;
            }
            // A stomp needs a fall with the feet in the enemy's upper half; for example, an enemy
            // with its top at 300 and a height of 60 is stomped only while the feet are at or
            // above 330.
            boolean stomp = velocityY > 0 && bottom - b.realY <= b.height * 0.5f;
            // Enemies that are not collidable always deal a hit, even in rage.
            if ((smash || stomp) && e.isCollidable())
            {
                defeat(e, stomp);
            }
            else
            {
                takeHit(e);
            }
        }
    }

    private void smash(TexturedPlatform target)
    {
        RunStats stats = QuestManager.getInstance().getStats();
        ObjectData data = ObjectData.findById(target.getIndex());
        // The frame prefix of the target's ObjectData picks both the debris and the sound; with no
        // data, there is neither.
        String debris = data != null ? data.getFramePrefix() : null;

        // Breakables with a broken look swap to it; the rest vanish in their debris.
        if (!target.isCollidable())
        {
            target.setVisible(false);
        }
        // Disabled in every case, so the same target cannot be smashed twice; collidable ones stay
        // visible.
        target.setEnabled(false);

        if (target.getCategory() == ObjectType.OBSTACT_BUSH)
        {
            scene.spawnDustDebris(target);
        }
        else if (debris != null)
        {
            scene.spawnActorDebris(target);
        }

        // Scores the smash for one item and shows the amount at the target's position.
        int score = stats.addItemScore(target, 1);
        FloatingTextPool.getInstance().showFloatingText(target.getX(), target.getY(), score);
        QuestManager.getInstance().onObstacleSmashed();
        if (AchievementTracker.getInstance() != null)
        {
            AchievementTracker.getInstance().onBreak();
        }
        AudioManager.playSound(smashSound(debris));
    }

    private static int smashSound(String debris)
    {
        // A null prefix falls back to its own sound; "wood" and "coco" share a random pair, and
        // any other prefix gets a second random pair.
        if (debris == null)
        {
            return 5;
        }
        if (debris.equals("leaf"))
        {
            return 13;
        }
        if (debris.equals("egg"))
        {
            return 32;
        }
        if (debris.equals("wood") || debris.equals("coco"))
        {
            return MathUtils.randomBoolean() ? 30 : 31;
        }
        return MathUtils.randomBoolean() ? 35 : 36;
    }

    private void defeat(MovingEntity enemy, boolean stomp)
    {
        // The scene handles the defeated enemy before scoring, for both stomps and smashes.
        scene.onActorDefeated(enemy);
        int score = QuestManager.getInstance().getStats().addItemScore(enemy, 1);
        FloatingTextPool.getInstance().showFloatingText(enemy.getX(), enemy.getY(), score);
        QuestManager.getInstance().onEnemyDefeated();
        if (stomp)
        {
            if (enemy.getIndex() == 30)
            {
                // Jumping on the king kong.
                QuestManager.getInstance().onKingKongJumped();
            }
            // A stomp bounces the panda up at three quarters of the jump speed, with one jump
            // left.
            velocityY = -JUMP_SPEED * 0.75f;
            jumpCount = 1;
            onGround = false;
            render.setAnimState(AnimationType.ANIM_JUMP);
            AudioManager.playSound(40);
        }
    }

    /**
     * A hit ends the run unless something takes it: the pet, the grace after a start, the shield
     * or the tutorial.
     *
     * @return true when the panda died of it
     */
    private boolean takeHit(GameEntity source)
    {
        // Checked in order: head start, then pet, then grace, then shield, then tutorial; only the
        // last case, with none of them, kills.
        if (state == PandaState.S_UNTOUCHABLE)
        {
            return false;
        }

        if (state == PandaState.S_RIDE || state == PandaState.S_FLY)
        {
            // The pet runs off and the panda goes on on foot.
            AudioManager.playSound(state == PandaState.S_RIDE ? 49 : 43);
            setState(PandaState.S_RUN);
            render.setAnimState(AnimationType.ANIM_JUMP);
            bounceBack();
            return false;
        }

        // During grace the hit does nothing at all, with no bounce.
        if (starting)
        {
            return false;
        }

        // The shield is used up by one hit and gives the same bounce as losing a pet.
        if (shieldTimer.isActive())
        {
            dropShield();
            bounceBack();
            return false;
        }

        // Tutorial hits bounce the panda like a used shield but cost nothing.
        if (tutorial)
        {
            AudioManager.playSound(43);
            bounceBack();
            return false;
        }

        AudioManager.playSound(43);
        die(false);
        return true;
    }

    private void bounceBack()
    {
        // Half the jump speed upward, plus a GRACE_TIME of immunity through starting.
        velocityY = -JUMP_SPEED * 0.5f;
        onGround = false;
        jumpCount = 1;
        starting = true;
        registerEntityModifier(new DelayModifier(GRACE_TIME, new ClearFlagListener(this)));
    }

    // ================================================================================
    // SCORE
    // ================================================================================

    private void updateRun(float dt)
    {
        RunStats stats = QuestManager.getInstance().getStats();
        QuestManager quests = QuestManager.getInstance();

        // Distance comes from scrollSpeed, so head starts, rage and rope boosts count fully and
        // the slowdown after death is not counted.
        stats.update(dt, scrollSpeed);
        long total = stats.getTotalScore();

        // The best-distance banner is posted whenever updateDistance reports true.
        if (quests.updateDistance(total))
        {
            spawner.postBanner(UiText.best, null);
        }
        quests.updateTime(stats.getDistance(), state == PandaState.S_RIDE, state == PandaState.S_FLY);

        // Milestone banners at 1000, 2000, 4000 ... on the ground ahead.
        int milestone = stats.getNextMilestone();
        // One milestone per frame; levelUp moves it to the next one.
        if (stats.getDistance() >= milestone)
        {
            // A milestone of 0 levels up without a banner.
            if (milestone > 0)
            {
                spawner.postBanner(String.format(Locale.US, UiText.metresShort, milestone), null);
            }
            stats.levelUp();
        }

        hudListener.onScore(total);
        hudListener.onDistance(stats.getDistance());
    }

    // ================================================================================
    // DRAW
    // ================================================================================

    @Override
    protected void draw(GLState pGLState, Camera pCamera)
    {
        // Drawing goes through PandaRender at the current position, not through the entity's own
        // draw.
        render.draw(pGLState, pCamera, mX, mY);
    }
}
