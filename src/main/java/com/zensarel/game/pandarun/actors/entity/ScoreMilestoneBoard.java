/*
 * Shows a tilted board with a title and an optional subtitle in bitmap text, centered on the
 * board. The constructor lays out both lines and tilts the board 15 degrees about its bottom
 * center. setMessage fits new text to each line's 30-character limit and re-centers both lines.
 * Each update returns the board to ComboEntityPool once it has moved two widths past the left
 * edge. Spawn item and object data are ignored, so the content comes only from setMessage.
 */
package com.zensarel.game.pandarun.actors.entity;

import com.zensarel.game.pandarun.actors.SpriteEntity;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.pool.ComboEntityPool;
import com.zensarel.game.pandarun.spawn.Item;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;

public class ScoreMilestoneBoard extends SpriteEntity
{
    private static final int PADDING = 15;

    private Text titleText;
    private Text subtitleText;

    public ScoreMilestoneBoard()
    {
        super("score_milestone_board");
        titleText = EntityFactory.createTextAttached("", 30, FontCache.getBitmapFont("font40.fnt"), this, 0);
        subtitleText = EntityFactory.createTextAttached("", 30, FontCache.getBitmapFont("font40.fnt"), this, 0);
        setBlendingEnabled(false);

        mWidth = getWidth();
        mHeight = getHeight();

        titleText.setY(-3);

        subtitleText.setY(12);

        EntityFactory.centerHorizontally(getWidth() * 0.5f, new RectangularShape[]{titleText, subtitleText});

        // Rotating about the bottom center keeps the board's base in place while it leans 15
        // degrees.
        setRotationCenter(getWidth() * 0.5f, getHeight());
        setRotation(15);
    }

    @Override
    public void setBlendingEnabled(boolean pBlendingEnabled)
    {
        super.setBlendingEnabled(pBlendingEnabled);

        // These null checks let this method run before the text children exist.
        if (titleText != null)
        {
            titleText.setBlendingEnabled(pBlendingEnabled);
        }

        if (subtitleText != null)
        {
            subtitleText.setBlendingEnabled(pBlendingEnabled);
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        super.onManagedUpdate(pSecondsElapsed);

        // Check to return this board to pool.
        if (isOffScreen(getX()))
        {
            ComboEntityPool.getInstance().recycle(this);
        }
    }

    @Override
    public boolean isOffScreen(final float pX)
    {
        // Example: with a width of 200, the board counts as off screen once x is below -400.
        return pX < -getWidth() * 2;
    }

    @Override
    public void configure(Item item)
    {
    }

    @Override
    protected void applyConfig(ObjectData data)
    {
    }

    public void setMessage(String title, String subtitle)
    {
        int max = titleText.getCharactersMaximum();
        if (title.length() > max)
        {
            // Cut at the first space, or at the limit when there is none.
            int space = title.indexOf(' ');
            // Example: a 40-character title whose first space is at index 8 keeps only its first 8
            // characters. With no space it keeps the first max characters, and a leading space
            // leaves it empty.
            titleText.setText(title.subSequence(0, space < 0 ? max : Math.min(max, space)));
        }
        else
        {
            titleText.setText(title);
        }

        if (subtitle != null)
        {
            subtitleText.setVisible(true);

            max = subtitleText.getCharactersMaximum();
            if (subtitle.length() > max)
            {
                subtitleText.setText(subtitle.subSequence(0, max));
            }
            else
            {
                subtitleText.setText(subtitle);
            }
        }
        else
        {
            subtitleText.setVisible(false);
        }

        // The text widths change with the new strings, so both lines are centered again.
        EntityFactory.centerHorizontally(getWidth() * 0.5f, new RectangularShape[]{titleText, subtitleText});
    }
}
