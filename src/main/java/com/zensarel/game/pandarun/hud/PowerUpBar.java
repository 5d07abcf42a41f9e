/*
 * Shows a row of up to three consumables, head start, score booster and power booster, with their
 * owned amounts, centred at y = 60. refresh reads the inventory amounts, shows and lays out only
 * the stocked items, and fades the background in. PowerUpFadeListener then chains a 4.5 s hold,
 * after which ItemResetListener disables the buttons. The background then fades out, and
 * BarHideListener moves the bar to y = -300. resetItem disables and fades out a single slot.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.data.consumable.Consumable;
import com.zensarel.game.pandarun.data.consumable.HeadStart;
import com.zensarel.game.pandarun.data.consumable.PowerBooster;
import com.zensarel.game.pandarun.data.consumable.ScoreBooster;
import com.zensarel.game.pandarun.shop2.GameData;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

public class PowerUpBar extends Entity
{
    /**
     * Gap in pixels between visible buttons. The centring formula in refresh repeats the same 20.
     */
    private static final int SPACING = 20;
    TouchScaleButton[] items;
    private Text[] counts;
    private Consumable[] itemData;
    /**
     * Per-slot alpha marker: 1 when refresh shows the slot, 0 when the slot is hidden or reset.
     */
    float[] itemAlphas;
    Panda panda;
    /**
     * Zero-sized rectangle that parents the buttons. Its alpha modifiers drive the show-and-hide
     * cycle.
     */
    Rectangle background;
    
    public PowerUpBar()
    {
        this.init();
    }
    
    public void setPanda(final Panda panda) {
        this.panda = panda;
    }
    
    public void refresh()
    {
        // Clearing the background's modifiers first cancels a cycle still running from an earlier
        // refresh, so its hide step cannot fire later.
        this.background.clearEntityModifiers();
        this.setVisible(false);
        int count = 0;
        for (int i = 0; i < this.items.length; ++i)
        {
            if (this.itemData[i].getAmount() > 0)
            {
                ++count;
                this.counts[i].setText(String.valueOf(this.itemData[i].getAmount()));
                // Places the count 6 px inside the button's right edge, using the text's current
                // width.
                this.counts[i].setX(this.items[i].getWidth() - this.counts[i].getWidth() - 6.0f);
                this.items[i].setEnabled(true);
                this.items[i].setAlpha(1.0f);
                this.items[i].clearEntityModifiers();
                this.items[i].setVisible(true);
                this.itemAlphas[i] = 1.0f;
            }
            else
            {
                this.items[i].setEnabled(false);
                this.items[i].setVisible(false);
                this.itemAlphas[i] = 0.0f;
            }
        }
        int x = 0;
        if (count >= 0)
        {
            // Visible buttons are packed left to right at (width + 20) × position. Two 60 px
            // buttons, for example, land at 0 and 80.
            for (int j = 0; j < this.items.length; ++j)
            {
                final TouchScaleButton item = this.items[j];
                if (item.isVisible())
                {
                    item.setX((item.getWidth() + 20.0f) * x);
                    ++x;
                }
            }
        }
        if (count > 0)
        {
            this.setVisible(true);
            // Centres the row using the first button's width for every slot. With a camera width
            // of 800 and two 60 px buttons: (800 - 20 - 120) × 0.5 = 330. Setting y to 60 also
            // undoes the -300 left by an earlier hide.
            this.setX((RGame.CAMERA_WIDTH - (x - 1) * 20 - this.items[0].getWidth() * x) * 0.5f);
            this.setY(60.0f);
            this.background.setAlpha(0.0f);
            // Starts the 0.25 s fade-in; its listener queues the hold and the fade-out.
            this.background.registerEntityModifier(new AlphaModifier(0.25f, 0.0f, 1.0f, new PowerUpFadeListener(this)));
        }
    }
    
    private void init()
    {
        this.background = new FadingRectangle(this, 0.0f, 0.0f, 0.0f, 0.0f, RGame.vbo);
        this.attachChild(this.background);
        this.items = new TouchScaleButton[3];
        this.itemAlphas = new float[this.items.length];
        this.itemData = new Consumable[this.items.length];
        this.counts = new Text[this.items.length];
        // Slot order is fixed: 0 head start, 1 score booster, 2 power booster, each with the tap
        // listener at the same index.
        final Class[] classes = { HeadStart.class, ScoreBooster.class, PowerBooster.class };
        final TouchScaleButton.TapListener[] listeners = { new FirstChoiceListener(this), new SecondChoiceListener(this), new ThirdChoiceListener(this) };
        final IFont font = FontCache.getBitmapFont("scorefont.fnt");
        for (int i = 0; i < this.itemData.length; ++i)
        {
            // Each consumable is found in the inventory by class. refresh and resetItem later read
            // amounts from these objects.
            this.itemData[i] = (Consumable)GameData.getInstance().getInventory().findItem(classes[i]);
            final ITextureRegion region = TextureRegionCache.findRegion(this.itemData[i].getRewardIconName());
            // Buttons are sized to 60% of the reward icon.
            this.items[i] = new FadingSpriteButton(this, 0.0f, 0.0f, region.getWidth() * 0.6f, 0.6f * region.getHeight(), TextureRegionCache.findRegion(this.itemData[i].getRewardIconName()), RGame.vbo);
            this.background.attachChild(this.items[i]);
            this.items[i].setTapListener(listeners[i]);
            // Counts hold up to three characters, are right-aligned, and are children of their
            // button.
            this.counts[i] = EntityFactory.createTextWithOptions("", 3, font, this.items[i], 16777215, new TextOptions(HorizontalAlign.RIGHT));
            this.counts[i].setPosition(this.items[i].getWidth(), this.items[i].getHeight() - this.counts[i].getHeight() + 3.0f);
        }
        this.setVisible(false);
    }
    
    public void attachTo(final IEntity scene)
    {
        scene.attachChild(this);
    }
    
    public void attachToScene(final Scene scene)
    {
        for (int i = 0; i < this.items.length; ++i)
        {
            this.items[i].registerWithScene(scene);
        }
    }
    
    /**
     * Takes one slot out of play: it is disabled and faded from 1 to 0 over 0.5 s, and its count
     * is refreshed from the current amount and re-aligned. index must match the item's slot, since
     * counts and itemData are read by index.
     */
    final void resetItem(final TouchScaleButton item, final int index)
    {
        item.setEnabled(false);
        item.clearEntityModifiers();
        item.registerEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f));
        this.counts[index].setText(String.valueOf(this.itemData[index].getAmount()));
        this.counts[index].setX(this.items[index].getWidth() - this.counts[index].getWidth() - 6.0f);
        this.itemAlphas[index] = 0.0f;
    }
}
