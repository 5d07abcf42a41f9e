package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.data.consumable.Consumable;
import com.zensarel.game.pandarun.items.BundleItem;
import com.zensarel.game.pandarun.shop2.GameData;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A shop row for a bundle, showing the stack price icon followed by one icon per reward.
 */
public class PowerStackItem extends BuyButtonFrame {
    BundleItem stackData;
    private TextureRegionSprite[] stackIcons;
    private Text[] stackTexts;

    private PowerStackItem(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTextureRegion, pVertexBufferObjectManager);
        setBuyListener(new PowerStackListener(this));

        // All children created by the parent move up 7 px to make room for the icon strip below
        // them.
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            IEntity child = this.getChildByIndex(i);
            child.setY(child.getY() - 7);
        }
        // The title is shifted a second time, so it ends up 14 px higher in total.
        title.setY(title.getY() - 7);
        // The buy area is recentred vertically against the full texture height.
        background.setY((pTextureRegion.getHeight() - background.getHeight()) * 0.5f);
    }

    /**
     * Each call creates and attaches new icons and texts without removing earlier ones, so this is
     * meant to be bound only once per instance.
     */
    public void bindData(BundleItem data) {
        stackData = data;
        title.setText(data.getId());
        subtitle.setVisible(false);

        // Slot 0 is the stack price and slots 1..n map to rewards i-1; for example, 3 rewards give
        // 4 icons at x = 70, 105, 140, 175.
        stackIcons = new TextureRegionSprite[data.rewardClasses.length + 1];
        stackTexts = new Text[stackIcons.length];
        IFont iFont = FontCache.getBitmapFont("font32.fnt");
        Class<Consumable>[] rewardClasses = data.rewardClasses;

        for (int i = 0; i < stackIcons.length; i++) {
            stackIcons[i] = EntityFactory.createImageSpriteAttached("i_small_full_power", this);
            // Each count text holds at most 7 characters.
            stackTexts[i] = EntityFactory.createTextAttached("", 7, iFont, this, 0x560202);
            stackIcons[i].setPosition(70 + i * (35), iconFrame.getY() + iconFrame.getHeight() - stackIcons[i].getHeight());
        }

        stackTexts[0].setText(String.valueOf(data.price2));
        stackIcons[0].updateRegion(TextureRegionCache.findRegion("i_small_stack.png"));

        for (int i = 1; i < stackIcons.length; i++) {
            stackTexts[i].setText(String.valueOf(data.rewardAmounts[i - 1]));
            // The reward class must exist in the inventory, because its resolved link is used as
            // the region name.
            stackIcons[i].updateRegion(TextureRegionCache.findRegion(GameData.getInstance().getInventory().findItem(rewardClasses[i - 1]).getResolvedLink()));
        }

        for (int i = 0; i < stackIcons.length; i++) {
            // Each count is centred horizontally under its icon, 24 px below the icon top.
            stackTexts[i].setPosition(stackIcons[i].getX() + (stackIcons[i].getWidth() - stackTexts[i].getWidth()) * 0.5f, stackIcons[i].getY() + 24);
        }

        bindItem(data);
    }

    public static PowerStackItem create() {
        return new PowerStackItem(TextureRegionCache.findRegion("frame_normall.png"), RGame.vbo);
    }
}
