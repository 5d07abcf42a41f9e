package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.shop.PurchaseData;

import java.util.Locale;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A shop row whose subtitle is a format pattern filled in with a value and an amount.
 */
public class TextValueItem extends BuyButtonFrame {
    private PurchaseData valueData;

    private TextValueItem(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTextureRegion, pVertexBufferObjectManager);
        EntityFactory.centerIn(background, background.getWidth(), this.getHeight());
        // The buy area is pinned 18 px from the right edge.
        background.setX(this.getWidth() - background.getWidth() - 18);
        setBuyListener(new TextValueListener(this));
    }

    public void bindData(PurchaseData data) {
        this.valueData = data;
        title.setText(data.getId());

        // The name serves as a format pattern: the first argument is the formatted numeric id and
        // the second is the amount.
        String text = data.getName();
        String value = AppUtil.formatNumber(valueData.getNumericId());
        try {
            // A pattern that does not match the arguments leaves the previous subtitle in place
            // instead of failing the bind.
            subtitle.setText(String.format(Locale.US, text, value, valueData.getAmount()));
        } catch (Exception exception) {
        }
        bindItem(data);
    }

    final PurchaseData getData() {
        return valueData;
    }

    public static TextValueItem create() {
        return new TextValueItem(TextureRegionCache.findRegion("frame_small.png"), RGame.vbo);
    }
}
