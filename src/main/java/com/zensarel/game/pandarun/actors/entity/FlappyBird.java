/*
 * Moves an animated bird across the scene at a speed tied to the slide speed. When the tutorial
 * calls for it, the bird also shows a bobbing arrow over itself and a centered hint image. onSlide
 * sets the speed and prepares both tutorial sprites, which Tutorial owns and shares with other
 * entities. onManagedUpdate then moves the bird each frame, reveals the hint once the bird is 150
 * px inside the right edge, and hides it once x drops below zero. setTutorialActive(false) hides
 * the hint early and also turns off the tutorial's bird flag.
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

/**
 * Animated entity of flappy_bird.json
 */
public class FlappyBird extends AbstractEntity
{
    private float scrollSpeed;
    private boolean tutorialActive;
    private Sprite hintSprite;
    private boolean hintShown;
    TileLayer animator;

    public FlappyBird()
    {
        super();

        TileLayer layer = new TileLayer();
        // The flap animation plays once rather than looping and is drawn 20 px in from the
        // entity's origin on both axes.
        layer.getTiles().setAnimationData(ConfigCache.loadConfig("anim/flappy_bird.json"), null);
        layer.getTiles().playAnimation("flap");
        layer.getTiles().setLooping(false);
        layer.getTiles().setRunning(true);
        layer.getTiles().setPosition(20, 20);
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

        // Relies on onSlide having assigned hintSprite whenever the tutorial is active.
        if (tutorialActive)
        {
            // 0. Set position to the hint sprite.
            hintSprite.setX(getX() + 5);

            // 1. Show hint if the bird is in to the screen.
            if (!hintShown && getX() < RGame.CAMERA_WIDTH - 150)
            {
                hintShown = true;
                hintSprite.setVisible(true);
                Tutorial.getInstance().getHintSprite().setVisible(true);
            }

            // 2. Hide hint if the bird moves across the player. Disable
            // tutorial.
            if (getX() < 0)
            {
                // Unlike setTutorialActive(false), this leaves the tutorial's bird flag unchanged.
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

        // Bird speed is 120 per 250 units of slide speed, so a slide speed of 500 gives 240 per
        // second.
        scrollSpeed = 120.0f * speed / 250.0f;

        // Check for tutorial is required.
        tutorialActive = Tutorial.getInstance().isBirdTutsEnabled();
        if (tutorialActive)
        {
            hintShown = false;

            hintSprite = Tutorial.getInstance().getArrowSprite();
            // The arrow is shared, so its old modifiers are cleared before new ones are added.
            hintSprite.clearEntityModifiers();

            float baseY = getY() - 150;
            // The arrow starts 5 px right of the bird and 50 px above it, and stays hidden until
            // the bird comes on screen.
            hintSprite.setPosition(getX() + 5, baseY + 100);
            hintSprite.setAlpha(1.0f);
            hintSprite.setVisible(false);

            float y = hintSprite.getY() - 15;
            int step = 15;
            // Bobs the arrow 15 px down and back up once per second, looping without end because
            // the count is -1, while fading it in over 0.3 s.
            hintSprite.registerEntityModifier(new ParallelEntityModifier(new LoopEntityModifier(
                    new SequenceEntityModifier(new MoveYModifier(0.5f, y, y + step, EaseQuadIn.getInstance()),
                            new MoveYModifier(0.5f, y + step, y, EaseQuadOut.getInstance())),
                    -1), new AlphaModifier(0.3f, 0, 1)));

            TextureRegionSprite s = Tutorial.getInstance().getHintSprite();
            s.setVisible(false);
            s.clearEntityModifiers();
            s.setAlpha(1.0f);
            s.updateRegion(TextureRegionCache.findRegion("tut_15.png"));
            // Centers the tutorial image horizontally and places it 50 px above the vertical
            // center.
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
            // Clears the tutorial's bird flag, which onSlide reads to decide whether to start the
            // tutorial.
            Tutorial.getInstance().setBirdTutsEnabled(false);
        }
    }

    public boolean isTutorialActive()
    {
        return tutorialActive;
    }
}
