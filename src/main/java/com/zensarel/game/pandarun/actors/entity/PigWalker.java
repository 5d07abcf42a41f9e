/*
 * Moves an animated walking pig across the scene at a speed tied to the slide speed. When the pig
 * tutorial is enabled, it also shows a bobbing arrow over the pig and a centered hint image.
 * onSlide sets the speed and sets up the arrow and hint image, which Tutorial owns and shares.
 * Each update then moves the pig, shows the hint once the pig is 150 px inside the right edge, and
 * hides it once x falls below zero. setTutorialActive(false) ends the tutorial early and clears
 * the tutorial's pig flag.
 */
package com.zensarel.game.pandarun.actors.entity;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.ConfigCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.layer.Slot;
import com.zensarel.game.pandarun.layer.TileLayer;
import com.zensarel.game.pandarun.scene.Tutorial;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class PigWalker extends AbstractEntity
{
    private float scrollSpeed;
    private boolean tutorialActive;
    private Sprite hintSprite;
    private boolean hintShown;
    private TileLayer animator;

    public PigWalker()
    {
        super();

        TileLayer layer = new TileLayer();
        layer.getTiles().setAnimationData(ConfigCache.loadConfig("anim/pig_walk.json"), null);
        // The walk animation plays once without looping and is drawn at (20, 30) inside the
        // entity.
        layer.getTiles().setLooping(false);
        layer.getTiles().setRunning(true);
        layer.getTiles().playAnimation("walk");
        layer.getTiles().setPosition(20, 30);
        attachChild(layer.getTiles());

        animator = layer;
        scrollSpeed = 0;
    }

    @Override
    public Slot getBehavior()
    {
        return animator;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        super.onManagedUpdate(pSecondsElapsed);

        moveX(scrollSpeed * pSecondsElapsed);

        // Assumes onSlide has set hintSprite whenever the tutorial is active.
        if (tutorialActive)
        {
            // 0. Set position to the hint sprite.
            hintSprite.setX(getX() + 5);

            // 1. Show hint if the pig is in to the screen.
            if (!hintShown && getX() < RGame.CAMERA_WIDTH - 150)
            {
                hintShown = true;
                hintSprite.setVisible(true);
                Tutorial.getInstance().getHintSprite().setVisible(true);
            }

            // 2. Hide hint if the pig moves across the player. Disable
            // tutorial.
            if (getX() < 0)
            {
                // Leaves the tutorial's pig flag set, unlike setTutorialActive(false).
                tutorialActive = false;
                hintSprite.setVisible(false);
                Tutorial.getInstance().getHintSprite().setVisible(false);
            }
        }
    }

    @Override
    public void onSlide(float speed)
    {
        super.onSlide(speed);

        // Pig speed is 100 per 250 units of slide speed, so a slide speed of 500 gives 200 per
        // second.
        scrollSpeed = 100.0f * speed / 250.0f;

        // Check for tutorial is required.
        tutorialActive = Tutorial.getInstance().isPigTutsEnabled();
        if (tutorialActive)
        {
            hintShown = false;

            hintSprite = Tutorial.getInstance().getArrowSprite();
            // Other entities use the same arrow, so leftover modifiers are removed first.
            hintSprite.clearEntityModifiers();

            float baseY = getY() - 150;

            // Places the arrow 5 px right of the pig and 50 px above it, hidden for now.
            hintSprite.setPosition(getX() + 5, baseY + 100);
            hintSprite.setAlpha(1.0f);
            hintSprite.setVisible(false);

            float y = hintSprite.getY() - 15;
            int step = 15;
            // Moves the arrow 15 px down and back each second in a loop that never ends (count
            // -1), with a 0.3 s fade-in running alongside.
            hintSprite.registerEntityModifier(new ParallelEntityModifier(new LoopEntityModifier(
                    new SequenceEntityModifier(new MoveYModifier(0.5f, y, y + step, EaseQuadIn.getInstance()),
                            new MoveYModifier(0.5f, y + step, y, EaseQuadOut.getInstance())),
                    -1), new AlphaModifier(0.3f, 0, 1)));

            TextureRegionSprite s = Tutorial.getInstance().getHintSprite();
            s.setVisible(false);
            s.clearEntityModifiers();
            s.setAlpha(1.0f);
            s.updateRegion(TextureRegionCache.findRegion("tut_14.png"));
            // Centers the hint image horizontally and raises it 50 px above the screen's vertical
            // middle.
            s.setPosition(RGame.CAMERA_WIDTH * 0.5f - s.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - s.getHeight()
                    * 0.5f - 50);

        }
        else
        {
            hintSprite = null;
        }
    }

    public void setTutorialActive(boolean active)
    {
        tutorialActive = active;
        if (!tutorialActive)
        {
            if (hintSprite != null)
            {
                hintSprite.setVisible(false);
            }

            Tutorial.getInstance().getHintSprite().setVisible(false);
            // Turns off the tutorial's pig flag, which later onSlide calls check.
            Tutorial.getInstance().setPigTutsEnabled(false);
        }
    }

    public boolean isTutorialActive()
    {
        return tutorialActive;
    }

}
