/*
 * Builds a scrolling level by chaining prebuilt chunks of items and spawning those items into the
 * game scene as they scroll into view. Each update scrolls the current chunk's screen origin
 * (mapOffset) left. Once that origin is within the screen width, advanceChunk loads the next
 * chunk: queued chunks come first, otherwise a weighted pick driven by the player state.
 * collectItems then spawns each item that has come on screen, rolling its spawn chance and
 * power-up cooldowns, and when every item is consumed the origin jumps past the chunk's furthest
 * ground edge. A timer raises a segment index that reshapes the level odds and the run speed, and
 * resetRun prepares each run by loading cooldowns and placing chunks until the first screen is
 * filled.
 */
package com.zensarel.game.pandarun.spawn;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.pandarun.DebugFlags;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.PandaRun;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.actors.Panda.PandaState;
import com.zensarel.game.pandarun.actors.entity.ScoreMilestoneBoard;
import com.zensarel.game.pandarun.background.ScrollingGround;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.ground.TiledGround;
import com.zensarel.game.pandarun.hud.HudListener;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;
import com.zensarel.game.pandarun.platform.variant.SpringPlatform;
import com.zensarel.game.pandarun.pool.TypedEffectPool;
import com.zensarel.game.pandarun.pool.GlobalPool;
import com.zensarel.game.pandarun.pool.TrailManager;
import com.zensarel.game.pandarun.actors.entity.CoinPickup;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.scene.Tutorial;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

/**
 * Implements the GameSettings callbacks for state changes, stop, reset, banners and freezing.
 * Per-run state lives in instance fields, while the interval, segment length and cooldowns are
 * static and can be changed by the debug flags in the static block.
 */
public class MapSpawner implements GameSettings
{

    public static final int MAX_ROUTE_LENGTH = 8;
    /**
     * Grid group used when pickChunk finds no chunk for an id; it has the same value as KIND_SIX.
     */
    public static final int DEFAULT_KIND = 6;

    /**
     * Indexes into the game manager's grid of chunk groups, as nextChunk's switch uses them: group
     * 0 seeds runs, group 4 feeds ride picks, group 5 feeds fly picks and group 6 is the default
     * for running and other states.
     */
    private static final int KIND_RUN = 0;
    private static final int KIND_FLY = 1;
    private static final int KIND_RIDE = 2;
    private static final int KIND_SHOOT = 3;
    private static final int KIND_DIE = 4;
    private static final int KIND_UNTOUCHABLE = 5;
    private static final int KIND_SIX = 6;
    private static final int KIND_SEVEN = 7;

    private static final int MAX_ITEMS = 10;
    private static final int ITEM_COUNT = 5;
    private static final int FLY_START_LANE = 2;

    /**
     * Update time, in the units of update's amount, between segment increments; SpeedCurve divides
     * segmentLength by it to get the segment at which speed stops rising.
     */
    private static int spawnInterval = 3;
    /**
     * With the default 240 and an interval of 3, the speed curve tops out at segment 80;
     * quick-progress mode sets 60, which tops out at segment 20.
     */
    private static int segmentLength = 4 * 60;
    /**
     * Full cooldowns in update time for magnet, shield, super coin and mystery box, copied into
     * itemCooldownValues by resetRun in that order; each run's first cooldown is half of these.
     */
    private static int magnetCooldown = 40;
    private static int shieldCooldown = 40;
    private static int superCoinCooldown = 20;
    private static int mysteryBoxCooldown = 40;

    /**
     * Debug-only groups of raw chunk ids, used in place of the grid when fixed maps are on; they
     * carry no per-level layout ranges.
     */
    private static int[][] fixedMapGroups;
    /**
     * Scroll distance covered since the last successful pet roll or since fly or ride ended; it
     * only grows in run-like states outside the tutorial and is compared with petTriggerDistance.
     */
    private float distanceSinceEvent;
    /**
     * Percent chance, from 5 up to 10, that an eligible run chunk triggers the pet roll; it rises
     * by 0.25 per miss.
     */
    private float petSpawnChance;
    private boolean stopped;
    private HudListener levelListener;
    /**
     * Time since the last spring spawn in ride state, compared with rideInterval in updateRide.
     */
    private float rideTimer;
    private float rideInterval;
    /**
     * Springs spawned since the ride began; zero makes the next interval a fresh 2.5 to 3 seconds
     * instead of a shrinking one.
     */
    private int rideCount;
    /**
     * Accumulates update time toward spawnInterval; untouchable state fills it 3.2 times faster.
     */
    private float spawnTimer;
    /**
     * Difficulty step: 1 at the start of a run (0 in tutorial), raised by incrementSegment; it
     * feeds the run thresholds, ride and fly odds, spring chances and the run speed.
     */
    private int segmentIndex;
    /**
     * Ride level 0 to 2 that set rideWeights for the next pick; -1 after resetRun.
     */
    private int rideVariant;
    /**
     * Number of fly periods started so far; each new period is two chunks longer, capped at 15
     * before jitter.
     */
    private int flyWave;
    /**
     * Generated fly chunks between forced level-4 picks.
     */
    private int flyPeriod;
    private int flyCounter;
    /**
     * When true, spawnTimer stops so the segment index does not advance; chunks still scroll and
     * spawn.
     */
    private boolean spawnFrozen;
    /**
     * Last banner shown; canShowPopup holds further banners while its x lies within 100 units left
     * of the screen's right edge.
     */
    private ScoreMilestoneBoard pendingPopup;
    /**
     * Screen x of the current chunk's start, scrolled each frame; when it reaches the player's run
     * offset the listener is told about the chunk. -1 means no notice is pending.
     */
    private float nextSpawnX;
    private boolean inPetMode;
    /**
     * Alternates 0, 1, 0 with each new chunk and is added to coin scores, so neighbouring chunks
     * give coins of the same rank different scores.
     */
    private byte chunkToggle;
    private boolean ignoreObstacles;
    /**
     * Distance threshold for the pet roll: 8000 to 10000 at run start, raised by 1000 to 3000
     * after each success.
     */
    private float petTriggerDistance;
    private float bonusDistance;
    /**
     * Right edge of the furthest ground piece spawned from the current chunk, measured from the
     * chunk origin; it becomes the step to the next chunk's origin.
     */
    private float furthestX;
    /**
     * Screen x of the current chunk's origin; items appear at mapOffset plus their offset in the
     * chunk. After a chunk is fully consumed it holds the origin of the next one.
     */
    private float mapOffset;

    /**
     * Cumulative percent thresholds for pickKind in run and other non-fly, non-ride states: level
     * i is chosen when a 0 to 99 roll is below weights[i] but not below any earlier entry.
     * incrementSegment rewrites them.
     */
    private int[] runWeights = new int[] { 100, 100, 100, 100, 100, 100 };
    /**
     * Ride thresholds, set by nextChunk so that only one of levels 0, 1 or 2 can be rolled.
     */
    private int[] rideWeights = new int[] { 100, 100, 100 };
    /**
     * Fly thresholds: either all on level 4 at the start of a fly period, or a table over levels 0
     * to 3 chosen by wave and segment.
     */
    private int[] flyWeights = new int[] { 100, 100, 100, 100, 100, 100 };

    /**
     * Runs once at class load; fixed-map mode halves all four item cooldowns (magnet 40 becomes
     * 20) and quick-progress mode shortens the speed curve.
     */
    static
    {
        if (DebugFlags.useFixedMaps())
        {
            fixedMapGroups = new int[8][];
            fixedMapGroups[0] = new int[] { 0, 1, 2, 3, 4, 5 };
            fixedMapGroups[1] = new int[] { 6, 7 };
            fixedMapGroups[2] = new int[] { 8 };
            fixedMapGroups[3] = new int[] { 9 };
            fixedMapGroups[4] = new int[] { 10, 11, 12 };
            fixedMapGroups[5] = new int[] { 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 };
            fixedMapGroups[6] = new int[] { 128 };
            fixedMapGroups[7] = new int[]
            {};

            magnetCooldown = 20;
            shieldCooldown = 20;
            superCoinCooldown = 10;
            mysteryBoxCooldown = 20;
        }

        if (DebugFlags.isQuickProgress())
        {
            segmentLength = 60;
        }
    }

    private PandaRun game;
    private GameScene playField;
    private LevelConfig currentChunk;
    private boolean needsRefresh;
    /**
     * Per-bundle count of items of the current chunk already spawned or skipped; collectItems
     * resumes each bundle from here and a new chunk zeroes it. Slots are indexed by bundle
     * position.
     */
    private int[] segmentProgress;
    private PandaState state;
    private Array<LevelConfig> pendingChunks;
    /**
     * Sliding window of the last ten chosen chunk ids, newest last, with -1 marking an empty slot;
     * run picks avoid any id or positive score found in it.
     */
    private int[] recentKinds;
    private Array<LevelConfig> candidates;
    /**
     * Last five level-4 fly chunk ids, reset to -1 when fly starts, so level-4 fly picks do not
     * repeat within five.
     */
    private int[] recentFlyKinds;
    /**
     * Item type codes with cooldowns; itemTimers, itemCooldownLimits and itemCooldownValues are
     * parallel arrays over these four entries.
     */
    private int[] trackedItemTypes;
    /**
     * Update time since each tracked item last spawned; paused in tutorial.
     */
    private float[] itemTimers;
    /**
     * Minimum time before each tracked item may spawn again: half its cooldown at run start, the
     * full cooldown after each spawn.
     */
    private float[] itemCooldownLimits;
    private float[] itemCooldownValues;
    /**
     * Number of mystery boxes, 0 to 2 from MathUtils.random(2), that may spawn before later boxes
     * become super coins; 0 swaps every box.
     */
    private int mysteryBoxThreshold;
    private int mysteryBoxCount;
    private Array<String> pendingPopupTitles;
    private Array<String> pendingPopupMessages;
    /**
     * Times each chunk was chosen this run, indexed by chunk index and passed to analytics.
     */
    private int[] spawnCounts;
    private SpeedCurve speedCurve;
    private Array<Integer> unlockedIds;
    /**
     * Parallel to unlockedIds: 1 once that chunk has been picked, which removes it from the
     * filtered pick in pickWeightedChunk. All start at 1 after more than 50 plays, and resetRun
     * does not clear them.
     */
    private int[] unlockedFlags;
    /**
     * Ranks of coins skipped in the current chunk; later coins with a listed rank are skipped too.
     * Cleared whenever a chunk starts or ends.
     */
    private Array<Integer> collectedCoinIds;

    /**
     * Allocates the fixed-size buffers and loads the unlock list; the per-run values are set later
     * by resetRun.
     */
    public MapSpawner(PandaRun game, GameScene field)
    {
        this.game = game;
        this.playField = field;
        currentChunk = null;
        needsRefresh = true;
        segmentProgress = new int[14];
        state = PandaState.S_RUN;
        pendingChunks = new Array<LevelConfig>();
        recentKinds = new int[10];
        recentFlyKinds = new int[5];
        candidates = new Array<LevelConfig>();
        trackedItemTypes = new int[] { ObjectType.ITEM_MAGNET.getCode(), ObjectType.ITEM_SHIELD.getCode(), ObjectType.ITEM_SUPERCOIN.getCode(), ObjectType.ITEM_MYSTERYBOX.getCode() };
        itemTimers = new float[trackedItemTypes.length];
        itemCooldownLimits = new float[] { -1, -1, -1, -1 };
        itemCooldownValues = new float[itemCooldownLimits.length];
        mysteryBoxThreshold = MathUtils.random(2);
        mysteryBoxCount = 0;
        pendingPopupTitles = new Array<String>();
        pendingPopupMessages = new Array<String>();
        // Sized by the game manager's segment count, so every chunk index used here must be below
        // it.
        spawnCounts = new int[this.game.getGameManager().getSegmentCount()];
        speedCurve = new SpeedCurve();
        speedCurve.init();
        unlockedIds = new Array<Integer>();
        this.game.getGameManager().collectIds(unlockedIds);
        unlockedFlags = new int[unlockedIds.size];

        // Players with more than 50 plays start with every listed chunk marked, so the filtered
        // pick skips all of them.
        if (GamePrefs.getInstance().getPlayCount() > 50)
        {
            for (int i = 0, count = unlockedFlags.length; i < count; i++)
            {
                unlockedFlags[i] = 1;
            }
        }

        collectedCoinIds = new Array<Integer>();
    }

    public void setPetMode(boolean val)
    {
        inPetMode = val;
    }

    /**
     * Looks up a chunk by id in the game manager; pickChunk treats a null result as missing.
     */
    private LevelConfig getChunk(int p_item_index)
    {
        return game.getGameManager().getSegment(p_item_index);
    }

    /**
     * Picks a uniformly random chunk from grid group a_type without level, speed or history
     * filters. A missing chunk retries from group DEFAULT_KIND; a found one has its items' health
     * and rolling obstacles re-rolled.
     */
    private LevelConfig pickChunk(int a_type)
    {
        int[] data = DebugFlags.useFixedMaps() ? fixedMapGroups[a_type] : game.getGameManager().getGrid()[a_type];
        // MathUtils.random(n) is inclusive, so a group of 4 ids yields position 0 to 3.
        int choice = data.length > 1 ? MathUtils.random(data.length - 1) : 0;
        LevelConfig spec = getChunk(data[choice]);

        if (spec == null)
        {
            spec = pickChunk(DEFAULT_KIND);
        }
        else
        {
            resetObstacles(spec);
        }
        return spec;
    }

    public static float getScreenWidth()
    {
        return 640.0F;
    }

    public void setStatusListener(HudListener listener)
    {
        levelListener = listener;
    }

    /**
     * Scans group a_type for chunks whose level (getCount) equals a_level and which pass the speed
     * window, history, flag and unlock filters, then picks one at random. If none qualify it tries
     * the next level, wrapping from 5 to 0, and after a full circle falls back to any
     * speed-fitting chunk seen, or to any chunk of the group. The choice enters the history, has
     * its items re-rolled and gets its unlock flag set.
     */
    private LevelConfig pickWeightedChunk(int a_type, int a_level, Boolean onlyBoost, Boolean hideItems)
    {

        candidates.clear();

        // In fixed-map mode every pass scans the whole group, since no layout ranges exist there.
        int[] data = DebugFlags.useFixedMaps() ? fixedMapGroups[a_type] : game.getGameManager().getGrid()[a_type];
        int matchType = a_level;

        int startIdx = 0;
        int endIdx = data.length;
        int[] availability = null;

        // Layout rows hold [start, end) position pairs per level: level L scans data positions
        // availability[2L] up to availability[2L+1].
        if (!DebugFlags.useFixedMaps())
        {
            availability = game.getGameManager().getLayout()[a_type];
            startIdx = availability[a_level * 2];
            endIdx = availability[a_level * 2 + 1];
        }

        // Chunks that match a pass's level and the speed window but may fail later filters; it
        // gathers across all passes and is the first fallback.
        Array<LevelConfig> diverse = new Array<LevelConfig>();

        // Exits once candidates exist or all six levels have been tried.
        while (true)
        {
            if (candidates.size > 0)
            {
                break;
            }

            for (int ptr = startIdx; ptr < endIdx; ptr++)
            {
                LevelConfig spec = getChunk(data[ptr]);
                boolean elig = true;
                // Only chunks of the level scanned in this pass qualify; the speed window below is
                // skipped while untouchable.
                if (spec.getCount() != matchType)
                {
                    elig = false;
                }
                else if (state != PandaState.S_UNTOUCHABLE)
                {
                    // A positive getSpeed is the lowest and a positive getGravity the highest
                    // scroll speed allowed; speed 300 with gravity 500 admits the chunk only while
                    // scrollSpeed is 300 to 500.
                    if (spec.getSpeed() > 0 && spec.getSpeed() > GameScene.scrollSpeed)
                    {
                        elig = false;
                    }
                    if (spec.getGravity() > 0 && spec.getGravity() < GameScene.scrollSpeed)
                    {
                        elig = false;
                    }
                }

                if (elig)
                {
                    diverse.add(spec);
                }

                if (!elig)
                {
                }
                else if (state == PandaState.S_RUN || state == PandaState.S_FLY || state == PandaState.S_UNTOUCHABLE)
                {
                    if (state == PandaState.S_RUN || state == PandaState.S_UNTOUCHABLE)
                    {
                        // Run and untouchable picks filter by history only when the group has more
                        // than ten ids; with ten or fewer, the ten-slot history could exclude
                        // every one.
                        if (data.length <= 10)
                        {
                        }
                        else
                        {
                            // Rejects the chunk if its id is anywhere in the last ten picks, or if
                            // its positive score equals the score of any of them; -1 slots are
                            // ignored.
                            for (int track = 0; track < recentKinds.length; track++)
                            {
                                if (recentKinds[track] == -1)
                                {
                                }
                                else if (spec.getIndex() == recentKinds[track])
                                {
                                    elig = false;
                                    break;
                                }
                                else if (spec.getScore() > 0 && spec.getScore() == getChunk(recentKinds[track]).getScore())
                                {
                                    elig = false;
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        // In fly, level-4 picks avoid the last five level-4 ids; other fly levels
                        // only avoid the single latest pick, by id or positive score, when the
                        // group has more than one id.
                        if (a_level == 4)
                        {
                            for (int track = 0; track < recentFlyKinds.length; track++)
                            {
                                if (spec.getIndex() == recentFlyKinds[track])
                                {
                                    elig = false;
                                    break;
                                }
                            }
                        }
                        else if (data.length <= 1)
                        {
                        }
                        else
                        {
                            if (spec.getIndex() == recentKinds[recentKinds.length - 1])
                            {
                                elig = false;
                            }
                            else if (spec.getScore() > 0 && spec.getScore() == getChunk(recentKinds[recentKinds.length - 1]).getScore())
                            {
                                elig = false;
                            }
                        }
                    }
                }

                // hideItems receives whether the magnet is active: when it is false, chunks that
                // report isHidden are dropped on a 50% roll; null or true skips the check.
                if (elig && hideItems != null && !hideItems && spec.isHidden())
                {
                    if (MathUtils.random(0, 99) < 50)
                    {
                        elig = false;
                    }
                }

                // In boost mode only chunks with isEnabled set stay eligible.
                if (elig && onlyBoost != null && onlyBoost && !spec.isEnabled())
                {
                    elig = false;
                }

                if (elig)
                {
                    // A chunk listed in unlockedIds stays eligible only while its flag is 0;
                    // chunks not listed pass.
                    for (int seen = 0; seen < unlockedIds.size; seen++)
                    {
                        if (unlockedIds.get(seen) - spec.getIndex() == 0)
                        {
                            if (unlockedFlags[seen] == 0)
                            {
                            }
                            else
                            {
                                elig = false;
                            }
                            break;
                        }
                    }
                }

                if (elig)
                {
                    candidates.add(spec);
                }
            }

            if (candidates.size > 0)
            {
                break;
            }

            // No candidate at this level: step to the next, so a_level 4 tries 5, then 0, 1, 2, 3
            // and stops on returning to 4, six passes in all.
            matchType++;

            if (matchType >= 6)
            {
                matchType = 0;
            }

            if (availability != null)
            {
                startIdx = availability[matchType * 2];
                endIdx = availability[matchType * 2 + 1];
            }

            // A full circle found nothing: fall back to a random speed-fitting chunk from any
            // pass, else to any chunk of the group, ignoring every filter.
            if (matchType == a_level)
            {
                if (diverse.size > 0)
                {
                    int idx = MathUtils.random(0, diverse.size - 1);
                    candidates.add(diverse.get(idx));
                }
                else
                {
                    int choice = 0;
                    if (data.length > 1)
                    {
                        choice = MathUtils.random(data.length - 1);
                    }
                    candidates.add(getChunk(data[choice]));
                }
                break;
            }
        }

        LevelConfig choice = null;

        // MathUtils.random is inclusive, so random(size - 1) covers every candidate.
        if (candidates.size == 1)
        {
            choice = candidates.get(0);
        }
        else
        {
            int pick = MathUtils.random(candidates.size - 1);
            choice = candidates.get(pick);
        }

        // Shifts the history one slot toward index 0, dropping the oldest id, so the newest is
        // last; non-level-4 fly picks compare only that last slot.
        for (int i = 0; i < recentKinds.length - 1; i++)
        {
            recentKinds[i] = recentKinds[i + 1];
        }

        recentKinds[recentKinds.length - 1] = choice.getIndex();

        // Only level-4 fly picks enter the five-slot fly history.
        if (state == PandaState.S_FLY)
        {
            if (a_level == 4)
            {
                for (int i = 0; i < recentFlyKinds.length - 1; i++)
                {
                    recentFlyKinds[i] = recentFlyKinds[i + 1];
                }

                recentFlyKinds[recentFlyKinds.length - 1] = choice.getIndex();
            }

        }

        // Restores the chosen chunk's item health and re-rolls its rolling obstacles before its
        // items are spawned.
        resetObstacles(choice);

        // Marks the chosen chunk as used so later filtered picks skip it; the fallback paths can
        // still return it.
        for (int i = 0; i < unlockedIds.size; i++)
        {
            if (unlockedIds.get(i) - choice.getIndex() == 0)
            {
                unlockedFlags[i] = 1;
                break;
            }
        }

        return choice;
    }

    /**
     * Maps a 0 to 99 roll onto the cumulative thresholds for the current state. Run weights {50,
     * 90, 100, ...} give level 0 for rolls 0 to 49, level 1 for 50 to 89 and level 2 for 90 to 99;
     * 0 is returned if no threshold exceeds the roll.
     */
    private int pickKind()
    {
        int[] weights = null;

        if (state == PandaState.S_FLY)
        {
            weights = flyWeights;
        }
        else if (state == PandaState.S_RIDE)
        {
            weights = rideWeights;
        }
        else
        {
            weights = runWeights;
        }

        int roll = MathUtils.random(99);
        for (int i = 0; i < weights.length; i++)
        {
            if (roll < weights[i])
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Called on player state changes; a repeated call with the same state does nothing, so fly and
     * ride setup runs once per entry, and states without a case only record the new state.
     */
    @Override
    public void setPlayerState(PandaState param)
    {
        if (state == param)
        {
            return;
        }

        state = param;
        switch (param)
        {
            // Entering fly: a random group-1 chunk is queued, the first generated pick is forced
            // to level 4, and the period is 5 plus 5/5 = 6, since random(a, a) returns a.
            case S_FLY:
                flyWeights[0] = 0;
                flyWeights[1] = 0;
                flyWeights[2] = 0;
                flyWeights[3] = 0;
                flyWeights[4] = 100;
                flyPeriod = 5;
                flyPeriod += MathUtils.random(flyPeriod / 5, flyPeriod / 5);
                flyWave = 1;
                flyCounter = 0;
                for (int i = 0; i < recentFlyKinds.length; i++)
                {
                    recentFlyKinds[i] = -1;
                }
                pendingChunks.add(pickChunk(1));
                break;
            // Entering ride: picks start at level 0, and the first spring interval is 4 to 6
            // seconds minus 0.02 per segment capped at 2, so at segment 50 it is 3 to 5 seconds.
            case S_RIDE:
                rideWeights[0] = 100;
                rideWeights[1] = 100;
                rideWeights[2] = 100;
                rideVariant = 0;
                rideTimer = 0;
                rideInterval = MathUtils.random(4.0F, 6.0F);
                rideCount = 0;
                float ride = 0.02F * segmentIndex;
                if (ride > 2)
                {
                    ride = 2;
                }
                rideInterval -= ride;
                pendingChunks.add(pickChunk(1));
                break;

            // Entering shoot clears the ground ahead and queues a fresh group-0 chunk through
            // respawnChunk.
            case S_SHOOT:
                respawnChunk();
                break;
        }

    }

    @Override
    public void onProgress(float q, PandaState param)
    {
    }

    /**
     * Stopping clears the history and queue and queues a group-0 chunk from grid position 4 or 5
     * (raw id 4 or 5 with fixed maps). The origin goes to 0 so the next update loads it at once,
     * and generated chunks come from group 1 while stopped.
     */
    @Override
    public void setStopped(boolean b)
    {
        stopped = b;

        if (stopped)
        {
            for (int i = 0; i < recentKinds.length; i++)
            {
                recentKinds[i] = -1;
            }
            candidates.clear();
            pendingChunks.clear();

            if (DebugFlags.useFixedMaps())
            {
                LevelConfig first = getChunk(MathUtils.random(4, 5));
                pendingChunks.add(first);
            }
            else
            {
                LevelConfig first = getChunk(game.getGameManager().getGrid()[0][MathUtils.random(4, 5)]);
                pendingChunks.add(first);
            }

            mapOffset = 0;
            needsRefresh = true;
            currentChunk = null;
            state = PandaState.S_RUN;
        }
    }

    /**
     * Drops queued chunks and restarts placement one screen beyond the furthest kept ground, so
     * the next chunk comes from a generated pick.
     */
    @Override
    public void reset()
    {
        pendingChunks.clear();
        skipToEnd();
    }

    @Override
    public void setSpawnFrozen(boolean b)
    {
        spawnFrozen = b;
    }

    @Override
    public float getRunSpeed()
    {
        // The segment index starts at 1 after resetRun, so it is shifted down one to start the
        // curve at index 0 (speed 250). The 250 fallback matches the curve's starting value.
        return speedCurve != null ? speedCurve.getSpeed(segmentIndex - 1) : 250.0F;
    }

    /**
     * Shows the banner now if spacing allows, otherwise queues title and message together; update
     * shows queued banners one per frame.
     */
    @Override
    public void postBanner(String title, String message)
    {
        if (canShowPopup())
        {
            pendingPopup = playField.showBanner(title, message, getScreenWidth());
        }
        else
        {
            pendingPopupTitles.add(title);
            pendingPopupMessages.add(message);
        }
    }

    /**
     * Returns false only while the last banner's x is in (540, 640], less than 100 units left of
     * the 640 screen width; a banner beyond 640 or left of 540 does not block.
     */
    private boolean canShowPopup()
    {
        if (pendingPopup == null)
        {
        }
        else
        {
            float space = getScreenWidth() - pendingPopup.getX();
            if (space < 100 && space >= 0)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public void setIgnoreObstacles(boolean b)
    {
        ignoreObstacles = b;
    }

    /**
     * Clears ahead like reset but keeps any queued chunks, adding a group-0 chunk from position 4
     * or 5 after them.
     */
    public void respawnChunk()
    {
        skipToEnd();

        if (DebugFlags.useFixedMaps())
        {
            LevelConfig first = getChunk(MathUtils.random(4, 5));
            pendingChunks.add(first);
        }
        else
        {
            LevelConfig first = getChunk(game.getGameManager().getGrid()[0][MathUtils.random(4, 5)]);
            pendingChunks.add(first);
        }
    }

    /**
     * Per-frame step with elapsed time amount and scroll distance velX. The origin is scrolled and
     * items spawned before rolling obstacles are scanned, so the scan sees only items not yet
     * consumed.
     */
    public void update(float amount, float velX)
    {
        // Pet distance pauses in tutorial, resets while flying or riding, and accumulates
        // otherwise.
        if (inPetMode)
        {
        }
        else if (state == PandaState.S_FLY || state == PandaState.S_RIDE)
        {
            distanceSinceEvent = 0;
        }
        else
        {
            distanceSinceEvent += velX;
        }

        if (spawnFrozen)
        {
        }
        else
        {
            if (state == PandaState.S_UNTOUCHABLE)
            {
                // 800/250 makes untouchable time count 3.2 times, so with interval 3 a segment
                // passes about every 0.94 seconds.
                spawnTimer += 800.0F * amount / 250.0F;
            }
            else
            {
                spawnTimer += amount;
            }

            // Any overshoot past the interval is dropped when the timer returns to 0.
            if (spawnTimer >= spawnInterval)
            {
                incrementSegment();
                spawnTimer = 0;
            }
        }

        // Once the chunk origin is within the screen width, a new chunk is loaded if flagged and
        // visible items are spawned; this repeats each frame until the chunk is consumed and the
        // origin jumps ahead.
        mapOffset -= velX;
        if (mapOffset <= getScreenWidth())
        {
            advanceChunk(true);
            collectItems(true);
        }

        updateState(amount);

        // Item cooldown timers stand still during the tutorial.
        if (inPetMode)
        {
        }
        else
        {
            for (int i = 0; i < itemTimers.length; i++)
            {
                itemTimers[i] += amount;
            }
        }

        updateRollingObstacles(amount);

        // Titles and messages are removed together so they stay paired.
        if (pendingPopupTitles.size > 0)
        {
            if (canShowPopup())
            {
                postBanner(pendingPopupTitles.removeIndex(0), pendingPopupMessages.removeIndex(0));
            }
        }

        // When the scrolled chunk start passes the player's run offset, the listener and analytics
        // are told about the chunk and the notice is disarmed.
        if (nextSpawnX > 0)
        {
            nextSpawnX -= velX;
            if (nextSpawnX <= Panda.runOffset)
            {
                nextSpawnX = -1;
                if (levelListener != null && currentChunk != null)
                {
                    levelListener.onItemCollected(currentChunk);
                    GoogleAnalyticsUtils.setMapInfo(currentChunk.getTitle(), spawnCounts[currentChunk.getIndex()]);
                }
            }
        }
    }

    /**
     * Resets every per-run field and places the opening chunks. The segment index becomes 1
     * through incrementSegment (0 in tutorial), and the final loop places whole chunks until the
     * next origin lies past the 640 screen width.
     */
    public void resetRun()
    {
        for (int i = 0; i < recentKinds.length; i++)
        {
            recentKinds[i] = -1;
        }

        candidates.clear();
        pendingChunks.clear();
        mapOffset = 0;
        needsRefresh = true;
        currentChunk = null;
        spawnFrozen = false;
        stopped = false;
        // Tutorial mode lets advanceChunk choose chunks from grid group 7 by tutorial step;
        // otherwise the first chunk is queued from group 0, or raw id 5 with fixed maps.
        inPetMode = Tutorial.getInstance().isEnabled();
        if (inPetMode)
        {
            int[] pets = game.getGameManager().getGrid()[7];
            LevelConfig intro = getChunk(pets[1]);
            currentChunk = intro;
        }
        else if (DebugFlags.useFixedMaps())
        {
            LevelConfig first = getChunk(5);
            pendingChunks.add(first);
        }
        else
        {
            LevelConfig first = pickChunk(KIND_RUN);
            pendingChunks.add(first);
        }

        distanceSinceEvent = 0;
        // The pet roll becomes possible after 8000 to 10000 units of running.
        petTriggerDistance = 10000 * MathUtils.random(0.8F, 1);
        AppLog.error("MapSpawn::chooseMapBaseOnPandaState() - mDistanceToSpawnPet = ", petTriggerDistance);
        spawnTimer = 0;
        segmentIndex = 0;
        incrementSegment();
        rideInterval = MathUtils.random(4.0F, 6.0F);
        rideCount = 0;
        state = PandaState.S_RUN;
        rideVariant = -1;
        flyPeriod = 0;
        flyWave = 0;
        flyCounter = 0;
        petSpawnChance = 5;
        itemCooldownValues[0] = magnetCooldown;
        itemCooldownValues[1] = shieldCooldown;
        itemCooldownValues[2] = superCoinCooldown;
        itemCooldownValues[3] = mysteryBoxCooldown;
        // Each first limit is half the cooldown: magnet 40 gives 20 before the first magnet can
        // roll.
        for (int i = 0; i < itemCooldownLimits.length; i++)
        {
            itemCooldownLimits[i] = itemCooldownValues[i] * 0.5F;
        }
        for (int i = 0; i < itemTimers.length; i++)
        {
            itemTimers[i] = 0;
        }
        ignoreObstacles = false;
        collectedCoinIds.clear();
        mysteryBoxCount = 0;
        mysteryBoxThreshold = MathUtils.random(2);
        pendingPopup = null;
        pendingPopupTitles.clear();
        pendingPopupMessages.clear();
        nextSpawnX = -1;
        chunkToggle = 0;
        for (int i = 0; i < spawnCounts.length; i++)
        {
            spawnCounts[i] = 0;
        }

        // collectItems(false) spawns items regardless of x, so each pass consumes a whole chunk
        // and advances the origin by its ground extent.
        while (mapOffset <= getScreenWidth())
        {
            advanceChunk(true);
            collectItems(false);
        }
    }

    /**
     * Loads the next chunk only when needsRefresh is set, then resets per-chunk progress; both
     * callers pass true for fullReset.
     */
    private void advanceChunk(boolean fullReset)
    {
        if (needsRefresh)
        {
            if (fullReset || currentChunk == null)
            {
                // The tutorial picks one of group 7's chunks by active step; step 4 switches to
                // entry 1 once progress reaches 3 and sets progress to 4, and step 14 also shows a
                // prompt with a ResumeListener and marks step 16.
                if (inPetMode)
                {
                    Tutorial tut = Tutorial.getInstance();
                    int[] pets = game.getGameManager().getGrid()[7];
                    if (tut.getActiveStep() < 0)
                    {
                        currentChunk = getChunk(pets[5]);
                    }
                    else if (tut.isStep(0, 12, 1, 2, 3, 5))
                    {
                        currentChunk = getChunk(pets[0]);
                    }
                    else if (tut.isStep(4))
                    {
                        if (tut.getProgress() == 3)
                        {
                            currentChunk = getChunk(pets[1]);
                            tut.setProgress(4);
                        }
                        else
                        {
                            currentChunk = getChunk(pets[0]);
                        }
                    }
                    else if (tut.isStep(6) || tut.isStep(7) || tut.isStep(8))
                    {
                        currentChunk = getChunk(pets[2]);
                    }
                    else if (tut.isStep(10))
                    {
                        currentChunk = getChunk(pets[3]);
                    }
                    else if (tut.isStep(14))
                    {
                        currentChunk = getChunk(pets[4]);
                        tut.showThen(true, new ResumeListener(this, tut));
                        tut.markStep(16);
                    }
                    else
                    {
                        currentChunk = getChunk(pets[0]);
                    }
                }
                else
                {
                    LevelConfig next = nextChunk();
                    // The first chunk after a reset or stop is reported at once, with its count
                    // plus one since it is counted below; later chunks are reported when the
                    // player reaches them through nextSpawnX.
                    if (currentChunk == null)
                    {
                        if (levelListener != null)
                        {
                            levelListener.onItemCollected(next);
                        }
                        GoogleAnalyticsUtils.setMapInfo(next.getTitle(), spawnCounts[next.getIndex()] + 1);
                    }
                    currentChunk = next;
                    spawnCounts[currentChunk.getIndex()]++;

                }
            }

            for (int i = 0; i < segmentProgress.length; i++)
            {
                segmentProgress[i] = 0;
            }

            furthestX = 0;
            needsRefresh = false;
            // Arms the reach notice at the new chunk's origin.
            nextSpawnX = mapOffset;
            chunkToggle++;
            if (chunkToggle > 1)
            {
                chunkToggle = 0;
            }
            collectedCoinIds.clear();
        }
    }

    /**
     * Returns the oldest queued chunk if any, otherwise a weighted pick whose group comes from the
     * state and whose level comes from pickKind. After a generated ride or fly pick it sets the
     * weights for the next call, so each choice shapes the one after it.
     */
    private LevelConfig nextChunk()
    {
        LevelConfig chosen = null;
        if (pendingChunks.size > 0)
        {
            chosen = pendingChunks.removeIndex(0);
        }
        else
        {
            int kind = KIND_SIX;
            if (stopped)
            {
                kind = 1;
            }
            else
            {
                switch (state)
                {
                    case S_FLY:
                        kind = KIND_UNTOUCHABLE;
                        break;
                    case S_RIDE:
                        kind = KIND_DIE;
                        break;
                    case S_RUN:
                        // The pet roll is tried only after enough running, when not riding, with
                        // no ITEM_BIRD or ITEM_PIG entity in the global pool and nothing queued.
                        if (distanceSinceEvent < petTriggerDistance || playField.getPlayer().isRiding())
                        {
                            // do nothing
                        }
                        else
                        {
                            boolean lacking = true;
                            Array<GameEntity> active = GlobalPool.getInstance().getAll();
                            for (int i = 0; i < active.size; i++)
                            {
                                GameEntity entity = active.get(i);
                                if (entity.getCategory() == ObjectType.ITEM_BIRD || entity.getCategory() == ObjectType.ITEM_PIG)
                                {
                                    lacking = false;
                                    break;
                                }
                            }

                            if (pendingChunks.size > 0)
                            {
                                lacking = false;
                            }

                            if (lacking)
                            {
                                // Each eligible chunk rolls petSpawnChance percent: starting at 5
                                // and rising 0.25 per miss, it reaches 10 after 20 misses and
                                // stays there.
                                if (MathUtils.random(0, 99) < petSpawnChance)
                                {
                                    distanceSinceEvent = 0;
                                    petTriggerDistance += 10000 * MathUtils.random(0.1F, 0.3F);
                                    AppLog.error("MapSpawn::chooseMapBaseOnPandaState() - mDistanceToSpawnPet = ", petTriggerDistance);
                                    petSpawnChance = 5;

                                    // On success the group is 3 for rolls 0 to 19, 2 for 20 to 39,
                                    // and the default group otherwise.
                                    int r = MathUtils.random(99);
                                    if (r < 20)
                                    {
                                        kind = 3;
                                    }
                                    else if (r < 40)
                                    {
                                        kind = 2;
                                    }
                                    else
                                    {
                                        AppLog.error("MapSpawn::chooseMapBaseOnPandaState() - HAHA, Neither bird nor boar! You are fucked!!!!!");
                                        kind = KIND_SIX;
                                    }

                                    // Leaves the switch so the default assignment after this block
                                    // does not overwrite the chosen group.
                                    break;
                                }
                                else
                                {
                                    AppLog.error("MapSpawn::chooseMapBaseOnPandaState() - mPetSpawnProbality = ", petSpawnChance);
                                    petSpawnChance += 0.25f;
                                    if (petSpawnChance > 10)
                                    {
                                        petSpawnChance = 10;
                                        kind = KIND_SIX;
                                        break;
                                    }
                                }
                            }
                        }
                        kind = KIND_SIX;
                        break;
                    default:
                        kind = KIND_SIX;
                        break;
                }
            }

            // Level comes from the state's weights, which for ride and fly were set on the
            // previous call.
            int level = pickKind();

            // The magnet flag is passed as hideItems and the boost flag as onlyBoost.
            boolean onlyFly = playField.getPlayer().isMagnetActive();
            boolean onlyBoost = playField.getPlayer().isBoostMode(1);
            chosen = pickWeightedChunk(kind, level, onlyBoost, onlyFly);

            if (state == PandaState.S_RIDE)
            {
                int[] weights = rideWeights;
                int var = 0;
                // A ride variant outside 0..2 (such as the -1 set by resetRun) picks variant 0 or 1
                // at random. Otherwise the next variant depends on the current one, and staying
                // put gets less likely as the segment grows.
                if (rideVariant < 0 || rideVariant > 2)
                {
                    var = MathUtils.random(0, 1);
                }
                else
                {
                    int rnd = MathUtils.random(0, 99);
                    if (rideVariant == 0)
                    {
                        // From level 0 the stay chance is 50 minus half the segment: at segment 20
                        // that is 40% stay and 60% move to level 1.
                        int val = 50 - (segmentIndex / 2);
                        if (rnd < val)
                        {
                            var = 0;
                        }
                        else
                        {
                            var = 1;
                        }
                    }
                    else if (rideVariant == 1)
                    {
                        // From level 1 the stay chance is 34 minus a sixth of the segment and the
                        // rest splits between 0 and 2; at segment 12, rolls 0 to 31 stay, 32 to 65
                        // go to 0 and 66 to 99 go to 2.
                        int val = 17 * 2 - (segmentIndex / 6);
                        if (rnd < val)
                        {
                            var = 1;
                        }
                        else if (rnd < val / 2 + 50)
                        {
                            var = 0;
                        }
                        else
                        {
                            var = 2;
                        }
                    }
                    else if (rideVariant == 2)
                    {
                        int val = 50 - (segmentIndex / 2);
                        if (rnd < val)
                        {
                            var = 2;
                        }
                        else
                        {
                            var = 1;
                        }
                    }
                }

                // The new level becomes the only one pickKind can roll on the next call.
                if (var == 0)
                {
                    weights[0] = 100;
                    weights[1] = 100;
                    weights[2] = 100;
                }
                else if (var == 1)
                {
                    weights[0] = 0;
                    weights[1] = 100;
                    weights[2] = 100;
                }
                else
                {
                    weights[0] = 0;
                    weights[1] = 0;
                    weights[2] = 100;
                }

                rideVariant = var;
            }
            else if (state == PandaState.S_FLY)
            {
                // Reaching the period forces the next pick to level 4 and starts a longer period.
                flyCounter++;
                if (flyCounter >= flyPeriod)
                {
                    flyCounter = 0;
                    // Wave 1 gives 7 + 7/5 = 8, wave 3 gives 11 + 2 = 13, and from wave 5 on it is
                    // 15 + 3 = 18.
                    flyPeriod = flyWave * 2 + 5;
                    if (flyPeriod > 15)
                    {
                        flyPeriod = 15;
                    }
                    flyPeriod += MathUtils.random(flyPeriod / 5, flyPeriod / 5);
                    flyWave++;

                    flyWeights[0] = 0;
                    flyWeights[1] = 0;
                    flyWeights[2] = 0;
                    flyWeights[3] = 0;
                    flyWeights[4] = 100;
                }
                else
                {

                    // Between forced picks, wave plus a tenth of the segment selects a table over
                    // levels 0 to 3; wave 2 at segment 25 gives 4, so {5, 35, 75, 100}: 5% level
                    // 0, 30% level 1, 40% level 2, 25% level 3.
                    int val = flyWave + segmentIndex / 10;
                    if (val < 1)
                    {
                        flyWeights[0] = 40;
                        flyWeights[1] = 70;
                        flyWeights[2] = 90;
                        flyWeights[3] = 100;
                    }
                    else if (val < 2)
                    {
                        flyWeights[0] = 30;
                        flyWeights[1] = 60;
                        flyWeights[2] = 90;
                        flyWeights[3] = 100;
                    }
                    else if (val < 3)
                    {
                        flyWeights[0] = 20;
                        flyWeights[1] = 50;
                        flyWeights[2] = 80;
                        flyWeights[3] = 100;
                    }
                    else if (val < 4)
                    {
                        flyWeights[0] = 10;
                        flyWeights[1] = 40;
                        flyWeights[2] = 80;
                        flyWeights[3] = 100;
                    }
                    else if (val < 5)
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 35;
                        flyWeights[2] = 75;
                        flyWeights[3] = 100;
                    }
                    else if (val < 6)
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 30;
                        flyWeights[2] = 70;
                        flyWeights[3] = 100;
                    }
                    else if (val < 7)
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 25;
                        flyWeights[2] = 65;
                        flyWeights[3] = 100;
                    }
                    else if (val < 8)
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 20;
                        flyWeights[2] = 60;
                        flyWeights[3] = 100;
                    }
                    else if (val < 9)
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 15;
                        flyWeights[2] = 55;
                        flyWeights[3] = 100;
                    }
                    else if (val < 10)
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 15;
                        flyWeights[2] = 50;
                        flyWeights[3] = 100;
                    }
                    else if (val < 11)
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 15;
                        flyWeights[2] = 45;
                        flyWeights[3] = 100;
                    }
                    else if (val < 12)
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 15;
                        flyWeights[2] = 40;
                        flyWeights[3] = 100;
                    }
                    else if (val < 13)
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 15;
                        flyWeights[2] = 35;
                        flyWeights[3] = 100;
                    }
                    else
                    {
                        flyWeights[0] = 5;
                        flyWeights[1] = 15;
                        flyWeights[2] = 30;
                        flyWeights[3] = 100;
                    }
                }
            }
        }
        return chosen;
    }

    /**
     * Spawns or skips the current chunk's items in bundle order, resuming each bundle at
     * segmentProgress. With checkVisible, a bundle stops at its first item beyond its type's
     * cutoff; without it every item is handled. When no item is left, the origin moves past the
     * chunk's furthest ground edge.
     */
    private void collectItems(boolean checkVisible)
    {
        Array<ItemBundle> bundles = currentChunk.getBundles();
        int left = 0;
        float furthest = 0;
        for (int b = 0; b < bundles.size; b++)
        {
            ItemBundle bundle = bundles.get(b);
            Array items = bundle.getItems();
            int amount = items.size;
            // Counts unconsumed items over all bundles, including those after a stop point, so the
            // chunk ends only when every item is consumed.
            left += amount - segmentProgress[b];
            boolean limitHit = false;

            for (int idx = segmentProgress[b]; idx < amount; idx++)
            {
                Item spec = (Item) items.get(idx);
                // Item screen x is the chunk origin plus the item's offset (getPrice).
                float location = mapOffset + spec.getPrice();
                int kind = spec.getType();
                boolean swapBox = false;

                // Cutoffs: ropes wait until within their object height past the screen edge,
                // monkeys within 220 units, water and mystery boxes have none, and other items the
                // screen width.
                if (kind == ObjectType.OBSTACT_ROPE.getCode())
                {
                    if (checkVisible)
                    {
                        ObjectData build = ObjectData.findById(spec.getAmount());
                        if (location > getScreenWidth() + build.getHeight())
                        {
                            limitHit = true;
                        }
                    }
                }
                else if (kind == ObjectType.WATER.getCode())
                {
                }
                else if (kind == ObjectType.ATTACK_MONKEY.getCode())
                {
                    if (checkVisible)
                    {
                        if (location > getScreenWidth() + 220)
                        {
                            limitHit = true;
                        }
                    }
                }
                else if (kind == ObjectType.ITEM_MYSTERYBOX.getCode())
                {
                    // Once the allowed number of mystery boxes has spawned, each further box
                    // becomes a super coin at the same place and uses the super coin's cooldown
                    // slot.
                    if (mysteryBoxCount >= mysteryBoxThreshold)
                    {
                        spec = ObjectData.createSuperCoinSpec(spec.getHeight(), spec.getDepth(), spec.getPrice(), spec.getWidth(), spec.getHealth());
                        kind = ObjectType.ITEM_SUPERCOIN.getCode();
                        swapBox = true;
                    }
                }
                else if (checkVisible)
                {
                    if (location > getScreenWidth())
                    {
                        limitHit = true;
                    }
                }

                // The rest of this bundle waits for a later frame.
                if (limitHit)
                {
                    break;
                }

                // Spawn roll of 1 to 100 against the item's percent chance (getHealth); a
                // threshold of 0 never spawns and 100 or more always does.
                int pick = MathUtils.random(1, 100);
                int threshold = (int) spec.getHealth();

                // Riding with ignoreObstacles drops enemies and obstacles by setting their chance
                // to 0.
                if (playField.getPlayer().isRiding())
                {
                    if (kind == ObjectType.ATTACK_BIRD.getCode() || kind == ObjectType.ATTACK_GROUND.getCode() || kind == ObjectType.ATTACK_MONKEY.getCode() || kind == ObjectType.OBSTACT_ROLLING.getCode() || kind == ObjectType.OBSTACT_SOLID.getCode() || kind == ObjectType.OBSTACT_SPIKE.getCode() || kind == ObjectType.OBSTACT_BUSH.getCode())
                    {
                        if (ignoreObstacles)
                        {
                            threshold = 0;
                        }
                    }
                }

                // A negative chance means spawn unconditionally (threshold 100). Tracked power-ups
                // replace their chance: 0 while cooling down, else 50 to 75 (super coin 100),
                // divided by 10 in fly, so 60 becomes 6.
                if (threshold >= 0)
                {
                    for (int i = 0; i < trackedItemTypes.length; i++)
                    {
                        if (kind == trackedItemTypes[i])
                        {
                            if (itemTimers[i] < itemCooldownLimits[i])
                            {
                                threshold = 0;
                                continue;
                            }

                            threshold = MathUtils.random(50, 75);
                            if (kind == ObjectType.ITEM_SUPERCOIN.getCode())
                            {
                                threshold = 100;
                            }
                            if (state == PandaState.S_FLY)
                            {
                                threshold /= 10;
                            }

                            // A spawned power-up restarts its timer and gets the full cooldown,
                            // such as 40 for the magnet.
                            if (pick <= threshold)
                            {
                                if (kind == ObjectType.ITEM_MYSTERYBOX.getCode())
                                {
                                    mysteryBoxCount++;
                                }
                                itemTimers[i] = 0;
                                itemCooldownLimits[i] = itemCooldownValues[i];
                            }
                        }
                    }
                }
                else
                {
                    threshold = 100;
                }

                boolean isCoin = kind == ObjectType.ITEM_COIN.getCode();
                boolean recycled = false;
                // A coin whose rank was already skipped in this chunk is skipped too and not
                // listed again.
                if (isCoin && collectedCoinIds.size > 0)
                {
                    int coinId = spec.getRank();
                    boolean found = false;
                    for (int j = 0; j < collectedCoinIds.size; j++)
                    {
                        if (collectedCoinIds.get(j) == coinId)
                        {
                            found = true;
                            break;
                        }
                    }
                    recycled = found;
                    if (found)
                    {
                        threshold = 0;
                    }
                }

                if (pick <= threshold)
                {
                    left--;
                    GameEntity physA = playField.spawnActor(spec, bundle.getLevel());
                    if (physA != null)
                    {
                        if (physA instanceof CoinPickup)
                        {
                            CoinPickup coin = (CoinPickup) physA;
                            // Bonus comes from the chunk's star list by rank: no list gives 1 and
                            // keeps the rank; a swapped box or a rank past the list gives 1 and
                            // the list size as rank. Stars {2, 5} with rank 1 give bonus 5 and
                            // score 1 plus chunkToggle.
                            Array<Integer> gold = currentChunk.getStars();
                            int starValue;
                            int rank;
                            if (gold == null)
                            {
                                starValue = 1;
                                rank = spec.getRank();
                            }
                            else if (swapBox || spec.getRank() >= gold.size)
                            {
                                starValue = 1;
                                rank = gold.size;
                            }
                            else
                            {
                                starValue = gold.get(spec.getRank());
                                rank = spec.getRank();
                            }

                            coin.setScore(rank + chunkToggle);
                            coin.setBonus(starValue);
                        }

                        // Shifts the item right by a random 0 to getCapacity offset.
                        float drift = 0;
                        if (spec.getCapacity() != 0)
                        {
                            drift = MathUtils.random(0.0F, spec.getCapacity());
                        }

                        physA.setPosition(drift + location, physA.getY());

                        // Power-ups get a coin effect plus a looping animation that first clears
                        // any existing modifiers.
                        if (kind == ObjectType.ITEM_MAGNET.getCode() || kind == ObjectType.ITEM_SUPERCOIN.getCode() || kind == ObjectType.ITEM_MYSTERYBOX.getCode() || kind == ObjectType.ITEM_SHIELD.getCode())
                        {
                            TypedEffectPool.getInstance().playCoinEffect(physA, bundle.getLevel() - 1);
                            if (kind == ObjectType.ITEM_SHIELD.getCode())
                            {
                                float last = 360;
                                physA.clearEntityModifiers();
                                physA.setRotation(0);
                                physA.setRotationCenter(physA.getWidth() * 0.5f, physA.getHeight() * 0.5f);
                                physA.setScaleCenter(physA.getWidth() * 0.5f, physA.getHeight() * 0.5f);
                                // Shield spins a full turn every 1.5 seconds and pulses scale 0.8
                                // to 1 over 0.75 seconds and back over 0.5, both looping; centers
                                // are set to the middle first so it turns and scales in place.
                                RotationModifier rot = new RotationModifier(1.5f, physA.getRotation(), physA.getRotation() + last);
                                LoopEntityModifier loop = new LoopEntityModifier(rot, -1);
                                physA.registerEntityModifier(loop);
                                ScaleModifier scaleA = new ScaleModifier(0.75f, 0.8f, 1);
                                ScaleModifier scaleB = new ScaleModifier(0.5f, 1, 0.8f);
                                SequenceEntityModifier scaleAll = new SequenceEntityModifier(scaleA, scaleB);
                                LoopEntityModifier main = new LoopEntityModifier(scaleAll, -1);
                                physA.registerEntityModifier(main);
                            }
                            else if (kind == ObjectType.ITEM_MAGNET.getCode() || kind == ObjectType.ITEM_MYSTERYBOX.getCode())
                            {
                                // Hop: rise 10 units toward smaller y in 0.25 s while scaling to
                                // 0.85 by 1.2, fall back in 0.25 s while going to 1.2 by 0.9 and
                                // restoring, 0.45 s for that parallel step, then pause 0.5 s; a
                                // 1.2 s cycle scaled from 90% of the height.
                                float start = physA.getY();
                                float peak = start - 10;
                                IEntityModifier[] spec2 = new IEntityModifier[3];
                                physA.setScaleCenter(physA.getWidth() * 0.5f, physA.getHeight() * 0.9f);
                                physA.setRotation(0);

                                MoveYModifier ascend = new MoveYModifier(0.25f, start, peak, EaseQuadOut.getInstance());
                                ScaleModifier grow = new ScaleModifier(0.25f, 1f, 0.85f, 1f, 1.2f, EaseQuadOut.getInstance());
                                ParallelEntityModifier para = new ParallelEntityModifier(ascend, grow);
                                spec2[0] = para;

                                MoveYModifier descend = new MoveYModifier(0.25f, peak, start, EaseQuadIn.getInstance());
                                ScaleModifier waterRun = new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance());
                                ScaleModifier restore = new ScaleModifier(0.15f, 1.2f, 1f, 0.9f, 1f, EaseQuadOut.getInstance());
                                SequenceEntityModifier wave = new SequenceEntityModifier(waterRun, restore);
                                ParallelEntityModifier distort = new ParallelEntityModifier(descend, wave);
                                spec2[1] = distort;

                                DelayModifier delay = new DelayModifier(0.5f);
                                spec2[2] = delay;

                                SequenceEntityModifier seq = new SequenceEntityModifier(spec2);
                                LoopEntityModifier AnimM = new LoopEntityModifier(seq);

                                physA.clearEntityModifiers();
                                physA.registerEntityModifier(AnimM);
                            }

                        }

                        // A new ground piece of the same index starting within 30 units past an
                        // existing piece's right edge and within 5 units vertically is merged: the
                        // existing piece is extended and the new one recycled, and j = -1 ends the
                        // scan after one merge.
                        if (physA instanceof TiledGround)
                        {
                            Array<TiledGround> amend = TrailManager.getInstance().getAll();

                            for (int j = amend.size - 1; j >= 0; j--)
                            {
                                TiledGround ground = amend.get(j);
                                if (ground.getIndex() == physA.getIndex())
                                {
                                    if (ground != physA)
                                    {
                                        float gap = physA.getX() - (ground.getX() + ground.getWidth());
                                        float dist = physA.getY() - ground.getY();
                                        dist = dist < 0 ? -dist : dist;

                                        if (gap < 30 && dist < 5)
                                        {
                                            ground.extendLeft(ground.getWidth() + physA.getWidth());
                                            ground.setMode(-1);
                                            j = -1;
                                            playField.recycle(physA);
                                        }
                                    }
                                }
                            }

                        }

                        // Only ground pieces set the chunk's extent; furthestX keeps the largest
                        // right edge relative to the origin across frames.
                        if (physA instanceof TiledGround || physA instanceof ScrollingGround)
                        {
                            furthest = physA.getX() + physA.getWidth();
                        }
                    }

                    if (furthest - mapOffset > furthestX)
                    {
                        furthestX = furthest - mapOffset;
                    }
                }
                else
                {
                    // a skipped coin hides the rest of its group
                    if (isCoin && !recycled)
                    {
                        collectedCoinIds.add(spec.getRank());
                    }
                    left--;
                }
                segmentProgress[b]++;
            }
        }

        // Every item consumed: origin 600 with extent 1200 puts the next chunk at 1800, and a new
        // chunk is flagged.
        if (left <= 0)
        {
            advanceOffset(furthestX);
        }
    }

    /**
     * Looks up to 300 units past the screen at unconsumed items in each bundle, stopping at the
     * first non-depleted one beyond that. Rolling obstacles there can show a tutorial idle hint in
     * step 4 while the tutorial is busy, and one specific amount code starts the camera
     * controller; both repeat each frame while the item stays in range and unconsumed.
     */
    private void updateRollingObstacles(float var)
    {
        Array<ItemBundle> pool = currentChunk.getBundles();
        for (int i = 0; i < pool.size; i++)
        {
            ItemBundle bundle = pool.get(i);
            Array plan = bundle.getItems();
            int scale = plan.size;
            boolean limitHit = false;

            for (int j = segmentProgress[i]; j < scale; j++)
            {
                Item spec = (Item) plan.get(j);
                if (spec.isDepleted())
                {
                }
                else
                {
                    float location = mapOffset + spec.getPrice();
                    int kind = spec.getType();

                    if (location <= getScreenWidth() + 300)
                    {
                        if (kind == ObjectType.OBSTACT_ROLLING.getCode())
                        {
                            if (inPetMode)
                            {
                                if (!Tutorial.getInstance().isStep(4))
                                {
                                }
                                else
                                {
                                    if (Tutorial.getInstance().isBusy())
                                    {
                                        Tutorial.getInstance().showIdleHint();
                                    }
                                }
                            }

                            if (spec.getAmount() == 0b101100)
                            {
                                playField.getCameraController().start();
                            }
                        }
                    }
                    else
                    {
                        limitHit = true;
                    }

                    if (limitHit)
                    {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Restores every item's health and, for rolling obstacles, rolls 0 to 99 against it: health 30
     * sets full for rolls 0 to 30 (31%) and not full for 31 to 99.
     */
    private void resetObstacles(LevelConfig spec)
    {
        Array<ItemBundle> bundles = spec.getBundles();
        for (int i = 0; i < bundles.size; i++)
        {
            ItemBundle bundle = bundles.get(i);
            Array items = bundle.getItems();
            int amount = items.size;
            for (int j = 0; j < amount; j++)
            {
                Item item = (Item) items.get(j);
                int type = item.getType();
                item.restoreHealth();
                if (type != ObjectType.OBSTACT_ROLLING.getCode())
                {
                }
                else if (MathUtils.random(99) > item.getHealth())
                {
                    item.setFull(false);
                }
                else
                {
                    item.setFull(true);
                }
            }
        }
    }

    /**
     * Moves the origin forward and flags a new chunk; skipped coin ranks are cleared because they
     * belong to the finished chunk.
     */
    private void advanceOffset(float offset)
    {
        needsRefresh = true;
        mapOffset += offset;
        collectedCoinIds.clear();
    }

    /**
     * Walks the trail grounds from the end so recycling during the walk does not shift unvisited
     * entries. Pieces that isBeyond reports past the limit are recycled, pieces reaching past it
     * are adjusted by extendRight, and the largest value it returns is the result, 0 if none.
     */
    private float computeFurthestEdge()
    {
        Array<TiledGround> clones = TrailManager.getInstance().getAll();
        int count = clones.size;
        float lim = getScreenWidth();
        float farEdge = 0.0F;
        for (int i = count - 1; i >= 0; i--)
        {
            TiledGround mod = clones.get(i);
            if (mod.isBeyond(mod.getX(), lim))
            {
                playField.recycle(mod);
            }
            else if (mod.extendsPast(lim))
            {
                float val = mod.extendRight(lim);
                farEdge = farEdge < val ? val : farEdge;
            }
        }

        playField.removeOffscreen();

        return farEdge;
    }

    /**
     * Sets the origin to that far edge plus one screen width; with no ground left it is 640, so
     * the next update with positive scroll loads a chunk at once.
     */
    private void skipToEnd()
    {
        advanceOffset(computeFurthestEdge() + getScreenWidth() - mapOffset);
    }

    private void updateState(float dt)
    {
        if (state == PandaState.S_RIDE)
        {
            updateRide(dt);
        }
        else if (state == PandaState.S_FLY)
        {
            updateFly(dt);
        }
    }

    /**
     * Spawns springs during ride whenever the timer passes the interval. After the first, the
     * interval is 2.5 to 3 seconds, then shrinks by 0.25 down to 1.5, and each also loses a random
     * 0 to 25%, so 1.5 becomes 1.125 to 1.5.
     */
    private void updateRide(float dt)
    {
        rideTimer += dt;
        if (rideTimer >= rideInterval)
        {
            if (rideCount == 0)
            {
                rideInterval = MathUtils.random(2.5f, 3.0f);
            }
            else
            {
                rideInterval -= 0.25f;
                if (rideInterval < 1.5f)
                {
                    rideInterval = 1.5f;
                }
            }
            rideInterval -= MathUtils.random(0.0f, rideInterval * 0.25f);

            rideCount++;
            rideTimer = 0;

            Item spike = ObjectData.createSpikeSpec();
            SpringPlatform spring = (SpringPlatform) playField.spawnActor(spike, 9);
            // Springs are placed at 1.5 camera widths.
            spring.setX(RGame.CAMERA_WIDTH * 1.5f);

            // A second spring follows 185 to 285 units further with chance rideCount + 4 +
            // segment/10 percent, capped at 20; the third spring at segment 40 gives 11%.
            int val = rideCount + 4 + segmentIndex / 10;
            val = val > 20 ? 20 : val;
            if (MathUtils.random(0, 99) < val)
            {
                spring = (SpringPlatform) playField.spawnActor(spike, 9);
                spring.setX(RGame.CAMERA_WIDTH * 1.5f + MathUtils.random(185, 285));
            }
        }
    }

    /**
     * Fly pacing is handled per chunk in nextChunk instead.
     */
    private void updateFly(float dt)
    {
    }

    /**
     * Advances the difficulty step (held in tutorial), reports it to the listener and rewrites the
     * run thresholds; only the last pass of the three-step loop does any work.
     */
    private void incrementSegment()
    {
        if (!inPetMode)
        {
            segmentIndex++;
        }

        if (levelListener != null)
        {
            levelListener.onSpecial(segmentIndex);
        }

        for (int i = 0; i < 3; i++)
        {
            if (i == 0 || i == 1)
            {
            }
            else
            {
                // Entries not rewritten keep earlier values, but each row ends in 100, so later
                // entries are never reached. Segment 30 gives {5, 25, 56, 81, 93, 100}: levels 0
                // to 5 at 5, 20, 31, 25, 12 and 7 percent.
                int[] stats = runWeights;
                if (segmentIndex <= 3)
                {
                    stats[0] = 100;
                }
                else if (segmentIndex <= 5)
                {
                    stats[0] = 50;
                    stats[1] = 90;
                    stats[2] = 100;
                }
                else if (segmentIndex <= 7)
                {
                    stats[0] = 30;
                    stats[1] = 75;
                    stats[2] = 95;
                    stats[3] = 100;
                }
                else if (segmentIndex <= 10)
                {
                    stats[0] = 20;
                    stats[1] = 60;
                    stats[2] = 90;
                    stats[3] = 100;
                }
                else if (segmentIndex <= 13)
                {
                    stats[0] = 10;
                    stats[1] = 45;
                    stats[2] = 85;
                    stats[3] = 95;
                    stats[4] = 100;
                }
                else if (segmentIndex <= 17)
                {
                    stats[0] = 10;
                    stats[1] = 40;
                    stats[2] = 75;
                    stats[3] = 90;
                    stats[4] = 100;
                }
                else if (segmentIndex <= 21)
                {
                    stats[0] = 5;
                    stats[1] = 35;
                    stats[2] = 65;
                    stats[3] = 85;
                    stats[4] = 95;
                    stats[5] = 100;
                }
                else if (segmentIndex <= 26)
                {
                    stats[0] = 5;
                    stats[1] = 30;
                    stats[2] = 63;
                    stats[3] = 83;
                    stats[4] = 94;
                    stats[5] = 100;
                }
                else if (segmentIndex <= 31)
                {
                    stats[0] = 5;
                    stats[1] = 25;
                    stats[2] = 56;
                    stats[3] = 81;
                    stats[4] = 93;
                    stats[5] = 100;
                }
                else if (segmentIndex <= 37)
                {
                    stats[0] = 5;
                    stats[1] = 24;
                    stats[2] = 54;
                    stats[3] = 79;
                    stats[4] = 92;
                    stats[5] = 100;
                }
                else if (segmentIndex <= 43)
                {
                    stats[0] = 5;
                    stats[1] = 22;
                    stats[2] = 52;
                    stats[3] = 77;
                    stats[4] = 91;
                    stats[5] = 100;
                }
                else if (segmentIndex <= 50)
                {
                    stats[0] = 5;
                    stats[1] = 20;
                    stats[2] = 50;
                    stats[3] = 75;
                    stats[4] = 90;
                    stats[5] = 100;
                }
                else if (segmentIndex <= 58)
                {
                    stats[0] = 3;
                    stats[1] = 18;
                    stats[2] = 48;
                    stats[3] = 75;
                    stats[4] = 90;
                    stats[5] = 100;
                }
                else if (segmentIndex <= 67)
                {
                    stats[0] = 0;
                    stats[1] = 15;
                    stats[2] = 45;
                    stats[3] = 75;
                    stats[4] = 90;
                    stats[5] = 100;
                }
                else if (segmentIndex <= 77)
                {
                    stats[0] = 0;
                    stats[1] = 10;
                    stats[2] = 40;
                    stats[3] = 75;
                    stats[4] = 90;
                    stats[5] = 100;
                }
                else
                {
                    stats[0] = 0;
                    stats[1] = 10;
                    stats[2] = 35;
                    stats[3] = 70;
                    stats[4] = 90;
                    stats[5] = 100;
                }

            }
        }
    }

    /**
     * Run speed by segment: a parabola from 250 at segment 0 that flattens out at 400 at maxIndex,
     * and 400 beyond it.
     */
    class SpeedCurve
    {
        private float speedBase;
        private float speedAccel;
        private int maxIndex;
        private int cachedIndex;
        private float cachedValue;

        void init()
        {
            // With the defaults, 240 / 3 = 80 segments to top speed.
            maxIndex = segmentLength / spawnInterval;
            // Acceleration -300 / maxIndex squared with base 300 / maxIndex makes the slope zero
            // at maxIndex and the total rise 300 - 150 = 150; for 80 the base is 3.75 and the
            // acceleration -0.046875.
            speedAccel = 150.0F * -2.0F / (maxIndex * maxIndex);
            speedBase = -speedAccel * maxIndex;
            cachedIndex = -1;
        }

        float getSpeed(int index)
        {
            if (index >= maxIndex)
            {
                return 400;
            }

            // Negative indexes, as in tutorial where the segment stays 0, use segment 0's speed.
            if (index < 0)
            {
                index = 0;
            }

            if (index != cachedIndex || cachedIndex < 0)
            {
                // Index 40 with maxIndex 80 gives 250 + 150 - 37.5 = 362.5; the last result is
                // cached, so repeated calls for one segment skip the math.
                cachedValue = 250 + (speedBase * index + speedAccel * index * index * 0.5F);
                cachedIndex = index;
            }
            return cachedValue;
        }
    }

}
