/*
 * Builds the main menu: a background and six buttons, each with an icon hanging off its left side,
 * whose laid-out positions are recorded once and used as targets for an entrance animation that
 * replays every time hide() runs. Taps go to small listener classes that open other scenes on top
 * of this one. hide() and clearChildScene() both call showPromptIfNeeded, which uses showCount so
 * that the first call never prompts and later calls may slide in the TryFreeScene unless prompts
 * are disabled. back() finishes the activity only when no child scene was open.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.scene.BaseScene;
import com.zensarel.game.fw.widget.TouchScaleButton;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MainMenuScene extends BaseScene
{
    /**
     * Indexes line up with buttonX, buttonY, buttonDelays and the atRight table in
     * startIdleAnimation; index 0 must stay the play button, whose icon gets the looping
     * animation.
     */
    private TouchScaleButton[] buttons;

    /**
     * Rest positions captured after layout in buildButtons; animateButtonIn moves each button back
     * to these.
     */
    private float[] buttonX;

    private float[] buttonY;

    /**
     * Per-button start delay in seconds for the entrance animation.
     */
    private float[] buttonDelays;

    /**
     * Incremented whenever the prompt is not attempted; once above zero, calls with prompts
     * enabled try the prompt instead of counting.
     */
    private int showCount;

    public MainMenuScene(Camera mSCamera)
    {
        // 3 is the same number the tap listeners pass to SceneManager.getScene to get the parent
        // they show on.
        super(3, mSCamera);

        buildButtons();
    }

    @Override
    public void back()
    {
        // Sampled before super.back() runs so the decision reflects the state when back was
        // pressed; with no child scene open, back on the bare menu finishes the activity.
        boolean hasChild = hasChildScene();

        super.back();

        if (!hasChild)
        {
            RGame.getContext().finish();
        }
    }

    @Override
    public void hide()
    {
        super.hide();
        // Replays the button entrance from off screen and restarts the play icon loop on every
        // hide.
        startIdleAnimation();
        AudioManager.playMusicAt(0, 0.5f, false);

        showPromptIfNeeded();

        AdManager.hideBanner();
    }

    @Override
    public void clearChildScene()
    {
        // Captured before super.clearChildScene() so the type of the closed child is still known;
        // closing an OverlayDialog or the TryFreeScene itself does not retrigger the prompt, which
        // keeps the prompt from reopening as it is dismissed.
        Scene child = getChildScene();
        super.clearChildScene();

        if (child != null
                && !(child instanceof OverlayDialog)
                && !(child instanceof TryFreeScene))
        {
            showPromptIfNeeded();
        }

        AdManager.hideBanner();
    }

    private void buildButtons()
    {
        Sprite prologue = EntityFactory.createSprite("homebg");
        prologue.setScaleCenter(0, 0);
        attachChild(prologue);
        EntityFactory.centerIn(prologue, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT);

        // The last argument is the gap in pixels between the icon and the button's left edge: the
        // four side buttons use 2, option 3 and play 4.
        TouchScaleButton btnFriend = createButton("b_h_friend",
                new FriendClickListener(this), 2f);
        TouchScaleButton btnChallenge = createButton("b_h_challenge",
                new ChallengeClickListener(this), 2f);
        TouchScaleButton btnMission = createButton("b_h_mission",
                new MissionClickListener(this), 2f);
        TouchScaleButton btnShop = createButton("b_h_shop", new ShopClickListener(
                this), 2f);

        TouchScaleButton btnOption = createButton("b_h_option",
                new OptionClickListener(this), 3f);
        TouchScaleButton btnPlay = createButton("b_h_play", new PlayClickListener(
                this), 4f);

        // The four side buttons are right-aligned 15 px from the camera's right edge and stacked
        // in the order challenge, mission, shop, friend, which differs from their creation order.
        EntityFactory.alignRight(camera.getWidth() - 15, btnChallenge, btnMission,
                btnShop, btnFriend);
        EntityFactory.stackVertically(20, 35, btnChallenge, btnMission, btnShop, btnFriend);

        // Option sits at the bottom left and play at the bottom right, both 20 px above the bottom
        // edge.
        btnOption.setPosition(40,
                RGame.CAMERA_HEIGHT - btnOption.getHeight() - 20);
        btnPlay.setPosition(RGame.CAMERA_WIDTH - btnPlay.getWidth() - 15,
                RGame.CAMERA_HEIGHT - btnPlay.getHeight() - 20);

        // Play is placed first because startIdleAnimation treats buttons[0] specially.
        buttons = new TouchScaleButton[] { btnPlay, btnOption, btnChallenge,
                btnMission, btnShop, btnFriend };
        // Play starts at 0 s, option and challenge at 0.25 s, then mission, shop and friend each
        // 0.15 s after the one before.
        buttonDelays = new float[] { 0f, 0.25f, 0.25f, 0.4f, 0.55f, 0.70f };

        buttonX = new float[buttons.length];
        buttonY = new float[buttons.length];
        // Must run after all layout above, since these values become the end points of every
        // entrance animation.
        for (int i = 0; i < buttons.length; i++)
        {
            buttonX[i] = buttons[i].getX();
            buttonY[i] = buttons[i].getY();
        }
    }

    private TouchScaleButton createButton(String buttonData, TouchScaleButton.TapListener listener,
            float startX)
    {
        TouchScaleButton btn = EntityFactory.createButtonAttached(buttonData, this, this, listener);

        Sprite icon = new ButtonIconSprite(
                this,
                0,
                0,
                TextureRegionCache.findRegion(buttonData + "_icon.png"),
                RGame.vbo,
                btn);
        // The icon hangs outside the button's bounds, so it needs its own touch area for touches
        // there to reach it; ButtonIconSprite then forwards them to the button.
        registerTouchArea(icon);
        // Negative x puts the icon left of the button with its right edge startX px before the
        // button's left edge; e.g. a 60 px icon with startX 2 sits at x = -62.
        icon.setX(-(icon.getWidth() + startX));

        // Centers the icon vertically within the button.
        icon.setY((btn.getHeight() - icon.getHeight()) * 0.5f);
        btn.attachChild(icon);

        return btn;
    }

    private void startIdleAnimation()
    {
        AppLog.error("SceneMenu::show()");
        AudioManager.stopAllSounds();

        // Play and option rise from below the screen; the other four slide in from the right.
        // Needs one entry per button.
        boolean[] atRight = new boolean[] { false, false, true, true, true, true };

        for (int i = 0; i < buttons.length; i++)
        {
            animateButtonIn(buttons[i], atRight[i], buttonDelays[i],
                    buttonX[i], buttonY[i]);
        }

        // Takes the play button's first child, expected to be the icon attached in createButton.
        IEntity icon = buttons[0].getChildByIndex(0);

        // Position, scale and modifiers are reset so repeated hides do not stack loops; the icon
        // ends at x = -50 whatever gap createButton used.
        float startX = -50;
        icon.setX(startX);
        icon.setScale(1);
        icon.clearEntityModifiers();
        // Each loop waits 1 s, then over 0.25 s moves 20 px left while stretching to 1.2 x 0.85,
        // then moves back while the scale goes to 0.9 x 1.2 in 0.3 s and settles at 1 in 0.15 s,
        // so the return phase lasts 0.45 s, its longer branch.
        icon.registerEntityModifier(new LoopEntityModifier(
                new SequenceEntityModifier(new DelayModifier(1),
                        new ParallelEntityModifier(new MoveXModifier(0.25f,
                                startX, startX - 20, EaseQuadOut
                                        .getInstance()), new ScaleModifier(
                                0.25f, 1f, 1.2f, 1, 0.85f, EaseQuadOut
                                        .getInstance())),
                        new ParallelEntityModifier(new MoveXModifier(0.25f,
                                startX - 20, startX, EaseQuadIn.getInstance()),
                                new SequenceEntityModifier(new ScaleModifier(
                                        0.3f,
                                        1.2f,
                                        0.9f,
                                        0.85f,
                                        1.2f,
                                        EaseQuadIn.getInstance()),
                                        new ScaleModifier(
                                                0.15f,
                                                0.9f,
                                                1f,
                                                1.2f,
                                                1f,
                                                EaseQuadOut
                                                        .getInstance()))))));
    }

    private void animateButtonIn(TouchScaleButton button, boolean atRight,
            float delay, float x, float y)
    {
        // Right-side buttons start 40 px past the right edge at their own y; the others start 10
        // px below the bottom edge at their own x.
        float startX = (atRight ? RGame.CAMERA_WIDTH + 40
                : x);
        float startY = (atRight
                ? y : RGame.CAMERA_HEIGHT + 10);

        // Nothing to animate when the rest position already equals the start point, such as a
        // bottom button whose y is CAMERA_HEIGHT + 10.
        if (startX == x && startY == y)
            return;

        // Clears earlier modifiers so a repeated hide restarts the entrance instead of stacking
        // moves.
        button.clearEntityModifiers();
        button.setVisible(true);
        button.setPosition(startX, startY);
        // The move starts after delay and the fade 0.25 s later; e.g. with delay 0.4 the button
        // moves from 0.4 to 0.9 s and fades in from 0.65 to 1.15 s.
        button.setAlpha(0);
        button.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(delay), new MoveModifier(0.5f,
                        startX, x, startY, y, EaseQuartOut.getInstance())));
        button.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.25f + delay), new AlphaModifier(0.5f, 0, 1,
                        EaseQuartIn.getInstance())));
    }

    private void showPromptIfNeeded()
    {
        // nothing is shown on the first call
        if (!PromptSettings.getInstance().isPromptDisabled() && showCount > 0)
        {
            TryFreeScene tryFreeScene = SceneManager.findScene(TryFreeScene.class);
            // The TryFreeScene is shown on this menu only when its slideIn() returns true.
            if (tryFreeScene.slideIn())
            {
                tryFreeScene.showOn((Scene) this);
            }
        }
        else
        {
            showCount++;
        }
    }
}
