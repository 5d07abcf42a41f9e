/*
 * Builds and drives the in-run HUD: score with a multiplier label, coin counter, pause button,
 * energy gauge with a panda icon, power-up bar, bonus tracker, distance meter and tutorial
 * progress. The game feeds it through the HudListener, QuestManager.QuestListener,
 * MissionNotifier.Listener and Tutorial.StepListener callbacks. setPanda must run before
 * showGameOver, which reads the panda. attachTo adds the entities and attachToScene registers the
 * touch areas, so both are needed. A RunStatsPanel exists only when DebugFlags is on, so every use
 * of it is null-checked.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.pandarun.DebugFlags;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.fw.widget.SlideSprite;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.actors.Panda.PandaState;
import com.zensarel.game.pandarun.data.StatefulEntity;
import com.zensarel.game.pandarun.data.consumable.HeadStart;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.leaderboard.ShakeEffect;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.scene.ScenePause;
import com.zensarel.game.pandarun.scene.Tutorial;
import com.zensarel.game.pandarun.spawn.LevelConfig;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameHud implements Tutorial.StepListener, MissionNotifier.Listener, HudListener, QuestManager.QuestListener
{
    /**
     * Last score shown. Starting at -1 lets a first score of 0 still get past the equality check
     * in onScore.
     */
    private long lastScore = -1;
    /**
     * Same role for coins: starting at -1 makes the first onCoins call update the widget even when
     * the value is 0.
     */
    private long coinCount = -1;
    /**
     * Zero prefixes that onScore prepends so that scores below 10000 show as five characters.
     */
    private String pad1 = "0";
    private String pad2 = "00";
    private String pad3 = "000";
    private String pad4 = "0000";
    private Text scoreText;
    private Text multiplierText;
    private CoinHud coinHud;
    private TouchScaleButton pauseButton;
    private RunStatsPanel hudEffects;
    private Sprite energyBorder;
    private Sprite hudLight;
    private SlideSprite energyBar;
    private TextureRegionSprite pandaIcon;
    private Panda panda;
    private PandaState pandaState;
    private ITextureRegion feverIconRegion;
    private ITextureRegion dieIconRegion;
    private ITextureRegion normalIconRegion;
    private AnimatedSprite fireAnimation;
    /**
     * Character count of the last score string. When it changes, onScore moves the multiplier
     * label; resetHud sets it to 0 so the next score update recomputes the position.
     */
    private int digitCount;
    private ActiveItemHud bonusTracker;
    private PowerUpBar powerUpBar;
    private AvatarCountdown distanceMeter;
    private Tutorial progressBar;
    /**
     * Package-private so HudUpdateHandler can advance it each frame. It shakes the panda icon
     * while the fever icon is shown.
     */
    ShakeEffect energyFiller;
    /**
     * Fever flag from the last state change. onPandaState pairs it with pandaState to detect
     * transitions.
     */
    private boolean feverOn;
    
    /**
     * Creates every widget from cached fonts and texture regions, then lays them out around the
     * energy gauge at (5, 5). The score sits 5 px to its right, the coins 30 px below the score,
     * and the bonus tracker is centred on the gauge. The distance meter starts 10 px past the
     * camera's right edge.
     */
    public GameHud()
    {
        final VertexBufferObjectManager vb = RGame.vbo;
        final IFont font = FontCache.getBitmapFont("scorefont.fnt");
        // Both labels share the score font and hold at most 20 characters.
        this.scoreText = new Text(10.0f, 5.0f, font, "", 20, vb);
        this.multiplierText = new Text(10.0f, 65.0f, font, "", 20, vb);
        (this.coinHud = new CoinHud("coin_hud_big", font, true)).setSpacing(3.0f);
        this.coinHud.setBaselineOffset(2.0f);
        AppUtil.applyColor(this.coinHud.getValueText(), 16777215);
        (this.pauseButton = new TouchScaleButton(RGame.CAMERA_WIDTH - 44.0f, 10.0f, TextureRegionCache.findRegion("b_pause.png"), vb)).setTapListener(new PauseClickListener(this));
        if (DebugFlags.isEnabled())
        {
            this.hudEffects = new RunStatsPanel();
        }
        this.energyBorder = EntityFactory.createSprite("hud_energy_border");
        this.hudLight = EntityFactory.createSpriteAttached("hud_light", this.energyBorder);
        this.hudLight.setPosition(-7.0f, -7.0f);
        this.hudLight.setZIndex(-3);
        // The glow pulses its alpha from 1 to 0.3 and back, 0.25 s each way, in an endless loop.
        // It stays hidden until the fever icon is shown.
        this.hudLight.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.25f, 1.0f, 0.3f), new AlphaModifier(0.25f, 0.3f, 1.0f))));
        this.hudLight.setVisible(false);
        // This handler on the glow is what ticks the shake effect each frame.
        this.hudLight.registerUpdateHandler(new HudUpdateHandler(this));
        final Sprite energyBg = EntityFactory.createSpriteAttached("hud_energy_bg", this.energyBorder);
        energyBg.setZIndex(-2);
        this.energyBar = new SlideSprite(0.0f, 0.0f, TextureRegionCache.findRegion("hud_energy_bar.png"), 0, 0, vb);
        this.energyBar.setZIndex(-1);
        this.energyBorder.attachChild(this.energyBar);
        this.pandaIcon = EntityFactory.createImageSprite("icon_panda_normal");
        this.energyBorder.attachChild(this.pandaIcon);
        this.pandaState = PandaState.S_RUN;
        this.feverIconRegion = TextureRegionCache.findRegion("icon_panda_fever.png");
        this.dieIconRegion = TextureRegionCache.findRegion("icon_panda_die.png");
        this.normalIconRegion = TextureRegionCache.findRegion("icon_panda_normal.png");
        // Four frames from the same texture, played at 100 ms each, make the fire drawn over the
        // panda icon during fever.
        final TiledTextureRegion trg = new TiledTextureRegion(TextureRegionCache.findRegion("fire_1.png").getTexture(), new ITextureRegion[] { TextureRegionCache.findRegion("fire_1.png"), TextureRegionCache.findRegion("fire_2.png"), TextureRegionCache.findRegion("fire_3.png"), TextureRegionCache.findRegion("fire_4.png") });
        this.fireAnimation = new AnimatedSprite(0.0f, 0.0f, trg, vb);
        this.fireAnimation.animate(100L);
        this.fireAnimation.setPosition(6.0f, -2.0f);
        this.pandaIcon.attachChild(this.fireAnimation);
        this.energyBorder.setPosition(5.0f, 5.0f);
        this.scoreText.setPosition(this.energyBorder.getX() + this.energyBorder.getWidth() + 5.0f, this.energyBorder.getY());
        EntityFactory.centerOn(this.pandaIcon, this.energyBorder);
        this.coinHud.layoutAt(this.scoreText.getX(), this.scoreText.getY() + 30.0f);
        (this.bonusTracker = new ActiveItemHud()).setCenterX(this.energyBorder.getX() + this.energyBorder.getWidth() * 0.5f);
        this.powerUpBar = new PowerUpBar();
        // The z-indexes -3, -2 and -1 place the glow, the background and the fill behind the panda
        // icon once the children are sorted.
        this.energyBorder.sortChildren();
        this.multiplierText.setY(this.scoreText.getY());
        this.distanceMeter = new AvatarCountdown();
        this.distanceMeter.setPosition(RGame.CAMERA_WIDTH + 10.0f, this.pauseButton.getY() + this.pauseButton.getHeight() + 10.0f);
        (this.progressBar = Tutorial.create()).setStepListener(this);
        this.progressBar.setPosition(0.0f, 0.0f);
        (this.energyFiller = new ShakeEffect()).attach(this.pandaIcon, this.pandaIcon.getX(), this.pandaIcon.getY());
        // Routes mission-notifier events to this HUD.
        MissionNotifier.getInstance().setListener((MissionNotifier.Listener)this);
    }
    
    /**
     * Hands the panda to the power-up bar and, when the debug panel exists, to that panel.
     * onPandaState and showGameOver read it later.
     */
    public void setPanda(final Panda panda) {
        this.panda = panda;
        this.powerUpBar.setPanda(
				this.panda);
        if (this.hudEffects != null) {
            this.hudEffects.setSession(panda);
        }
    }
    
    @Override
    public void onScore(final long score) {
        if (this.lastScore == score) {
            return;
        }
        this.lastScore = score;
        // Left-pad the score with zeros up to five digits.
        String newScore;
        // Example: 42 becomes "000" + 42 = "00042", while 123456 gets no prefix and stays six
        // characters.
        if (score < 10L) {
            newScore = String.valueOf(this.pad4) + score;
        }
        else if (score < 100L) {
            newScore = String.valueOf(this.pad3) + score;
        }
        else if (score < 1000L) {
            newScore = String.valueOf(this.pad2) + score;
        }
        else if (score < 10000L) {
            newScore = String.valueOf(this.pad1) + score;
        }
        else {
            newScore = String.valueOf(score);
        }
        this.scoreText.setText(newScore);
        // When the string length changes, for example from 5 to 6 characters at 100000, the
        // multiplier label is placed right after the score. Its offset is that many widths of the
        // font's '0' glyph.
        if (this.digitCount != newScore.length()) {
            this.digitCount = newScore.length();
            final IFont f = this.scoreText.getFont();
            float x = 0.0f;
            for (int i = 0; i < this.digitCount; ++i) {
                x += f.getLetter('0').mWidth;
            }
            this.multiplierText.setX(x + this.scoreText.getX());
        }
        // The distance meter counts down against the same score value.
        this.distanceMeter.updateCountdown(score);
    }
    
    @Override
    public void onCoins(final int coin) {
        if (this.coinCount != coin) {
            this.coinHud.setValue((this.coinCount = coin));
            this.coinHud.animateChange();
        }
    }
    
    @Override
    public void onEnergy(final float energy) {
        final float margin = 0.055f;
        final float border = 0.056f;
        // Maps energy into the part of the bar the border leaves open: 0.055 + 0.889 × energy. So
        // 0 gives 0.055, 0.5 gives about 0.4995 and 1 gives 0.944; only the upper end is clamped
        // to 1.
        float e2 = margin + (1.0f - margin - border) * energy;
        if (e2 > 1.0f) {
            e2 = 1.0f;
        }
        this.energyBar.setProgress(e2);
    }
    
    @Override
    public void onDistance(final float distance) {
        // Distance, item and special values only feed the debug stats panel. Without that panel
        // these three callbacks do nothing.
        if (this.hudEffects != null) {
            this.hudEffects.setVariant((int)distance);
        }
    }
    
    @Override
    public void onItemCollected(final LevelConfig level) {
        if (this.hudEffects != null) {
            this.hudEffects.setRunInfo(level);
        }
    }
    
    @Override
    public void onSpecial(final int level) {
        if (this.hudEffects != null) {
            this.hudEffects.setLevel(level);
        }
    }
    
    /**
     * The HUD takes no action for this notification, for onQueueChanged or for onLives.
     */
    @Override
    public void onShown() {
    }
    
    @Override
    public void onQueueChanged(final boolean empty) {
    }
    
    @Override
    public void onPandaState(final PandaState state, final boolean fever) {
        // The first pass picks an icon from the energy alone. A full gauge means the fever icon;
        // otherwise a panda that is neither in fever nor dying gets the normal icon. In every
        // other case tr stays null, and nothing changes unless the state or the fever flag changed
        // too.
        ITextureRegion tr = null;
        if (this.panda != null) {
            if (this.panda.getEnergy().isFull()) {
                tr = this.feverIconRegion;
            }
            else if (!fever && state != PandaState.S_DIE) {
                tr = this.normalIconRegion;
            }
        }
        // Only a change of state or fever flag enters this block, and its choice overrides the
        // first pass. Fever wins, then dying; otherwise a fever icon chosen from a full gauge is
        // kept and anything else becomes normal. The fire is shown only during fever.
        if (this.pandaState != state || this.feverOn != fever) {
            this.pandaState = state;
            this.feverOn = fever;
            if (fever) {
                tr = this.feverIconRegion;
                this.fireAnimation.setVisible(true);
            }
            else if (this.pandaState == PandaState.S_DIE) {
                tr = this.dieIconRegion;
                this.fireAnimation.setVisible(false);
            }
            else {
                if (tr == null || tr != this.feverIconRegion) {
                    tr = this.normalIconRegion;
                }
                this.fireAnimation.setVisible(false);
            }
        }
        // Example: full gauge, same state as before, no fever. tr is the fever icon, so the glow
        // turns on and the shake restarts on every such call. Any other icon hides the glow and
        // stops the shake.
        if (tr != null) {
            if (this.pandaIcon.getTextureRegion() != tr) {
                this.pandaIcon.updateRegion(tr);
            }
            if (tr == this.feverIconRegion) {
                this.hudLight.setVisible(true);
                this.energyFiller.start(100000.0f, 1.0f);
            }
            else {
                this.hudLight.setVisible(false);
                this.energyFiller.stop();
            }
        }
    }
    
    @Override
    public <T extends StatefulEntity> void onBonusAdded(final Class<T> type, final float progress) {
        this.bonusTracker.setProgress(type, progress);
    }
    
    @Override
    public void onReset() {
        this.bonusTracker.reset();
    }
    
    @Override
    public void onComboChanged() {
        // The "x" label after the score shows the run's score multiplier.
        final int multiplier = QuestManager.getInstance().getStats().getMultiplier();
        this.multiplierText.setText("x" + multiplier);
    }
    
    @Override
    public void onMessage(final String msg) {
        // Shows the set-completed banner, then refreshes the multiplier label, which
        // onComboChanged reads fresh from the quest stats.
        MissionNotifier.getInstance().showSetCompleted(msg);
        this.onComboChanged();
    }
    
    @Override
    public void onQuestFinished(final BaseQuest quest) {
        MissionNotifier.getInstance().showCompleted(quest);
    }
    
    @Override
    public void onQuestRewarded(final BaseQuest quest) {
        MissionNotifier.getInstance().showDailyCompleted(quest);
    }
    
    @Override
    public void onLives(final int count) {
    }
    
    @Override
    public void onEffectFinished() {
        // Zeroes only the head-start entry in the tracker, unlike onReset, which resets the whole
        // tracker.
        this.bonusTracker.setProgress(HeadStart.class, 0.0f);
    }
    
    public void showGameOver() {
        // setPanda must have run first. While the panda is alive, this clears the game scene's
        // running flag and shows the pause scene with the total score from the quest stats; a dead
        // panda makes the call do nothing.
        if (this.panda.isAlive()) {
            SceneManager.findScene(GameScene.class).setRunningFlag(false);
            SceneManager.findScene(ScenePause.class).setScore(QuestManager.getInstance().getStats().getTotalScore()).show((Scene)SceneManager.getScene(4));
        }
    }
    
    /**
     * Registers touch areas: the pause button, the bar's three item buttons and, in debug, the
     * panel's power-ups. attachTo is still needed to add the entities themselves.
     */
    public void attachToScene(final Scene scene) {
        this.pauseButton.registerWithScene(scene);
        if (this.hudEffects != null) {
            this.hudEffects.registerPowerUps(scene);
        }
        this.powerUpBar.attachToScene(scene);
    }
    
    /**
     * Adds the HUD entities to the given parent in this order, which is their draw order among
     * equal z-indexes. The coin widget attaches its own parts.
     */
    public void attachTo(final IEntity scene) {
        scene.attachChild(this.scoreText);
        scene.attachChild(this.multiplierText);
        scene.attachChild(this.pauseButton);
        scene.attachChild(this.powerUpBar);
        if (this.hudEffects != null) {
            scene.attachChild(this.hudEffects);
        }
        scene.attachChild(this.energyBorder);
        this.coinHud.attachTo(scene);
        scene.attachChild(this.bonusTracker);
        scene.attachChild(this.distanceMeter);
        scene.attachChild(this.progressBar);
    }
    
    /**
     * Returns the HUD to its run-start look. Zeroing digitCount makes the next score change
     * reposition the multiplier label. Outside the tutorial the power-up bar is refreshed from
     * inventory. Inside it, the tutorial progress starts and the gauge, score, multiplier and
     * coins are hidden until onStepChanged shows them.
     */
    public void resetHud() {
        this.fireAnimation.setVisible(false);
        this.distanceMeter.reset();
        this.digitCount = 0;
        if (!Tutorial.getInstance().isEnabled()) {
            this.refreshItems();
        }
        this.bonusTracker.reset();
        this.onComboChanged();
        if (Tutorial.getInstance().isEnabled()) {
            this.progressBar.start();
            this.energyBorder.setVisible(false);
            this.scoreText.setVisible(false);
            this.multiplierText.setVisible(false);
            this.coinHud.setShown(false);
        }
        // The icon, glow and shake are reset directly, since onPandaState only acts when something
        // differs from its stored state.
        this.pandaIcon.updateRegion(this.normalIconRegion);
        this.hudLight.setVisible(false);
        this.energyFiller.stop();
    }
    
    @Override
    public void onStepChanged(final int step) {
        // Tutorial step 10 shows the energy gauge. Step 16 shows the score, multiplier and coins,
        // but only if the tutorial is not busy at that moment; otherwise they stay hidden.
        if (step == 10) {
            this.energyBorder.setVisible(true);
        }
        else if (step == 16 && !Tutorial.getInstance().isBusy()) {
            this.scoreText.setVisible(true);
            this.multiplierText.setVisible(true);
            this.coinHud.setShown(true);
        }
    }
    
    /**
     * Rebuilds the power-up bar from current inventory amounts and starts its fade-in, hold and
     * fade-out cycle.
     */
    public void refreshItems() {
        this.powerUpBar.refresh();
    }
}
