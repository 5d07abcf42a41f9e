package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.data.consumable.Consumable;
import com.zensarel.game.pandarun.shop.ShopItemData;

import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A shop row for a consumable; tapping it tries to use the item and refreshes the description.
 */
public class InfoItem extends BaseFrame {
    private Consumable item;
    private Text descriptionText;

    private InfoItem(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTextureRegion, pVertexBufferObjectManager);
        setBuyListener(new InfoItemListener(this));
    }

    /**
     * bindContent must already have run, because descriptionText is created there and dereferenced
     * here.
     */
    public void setItem(Consumable item) {
        this.item = item;
        title.setText(item.getId());
        descriptionText.setText(item.getDescription());
        subtitle.setText(item.getName());
        this.setSelectorIndex(item.getState());
        // The cast requires that every Consumable passed here is also a ShopItemData, or a
        // ClassCastException is thrown.
        bindItem((ShopItemData) item);
    }

    final Consumable getItem() {
        return item;
    }

    @Override
    public void bindContent() {
        descriptionText = EntityFactory.createTextAttached("", 50, FontCache.getBitmapFont("font32.fnt"), this, 0x560202);
        // Sits 2 px above the bottom edge of the frame, aligned with the title's left edge.
        descriptionText.setPosition(title.getX(), iconFrame.getY() + iconFrame.getHeight() - descriptionText.getHeight() - 2);
    }

    public static InfoItem create() {
        return new InfoItem(TextureRegionCache.findRegion("frame_small.png"), RGame.vbo);
    }

    /**
     * Only the description is rebound, since that text can change after a use.
     */
    public void refreshProgress() {
        descriptionText.setText(getItem().getDescription());
    }

}
