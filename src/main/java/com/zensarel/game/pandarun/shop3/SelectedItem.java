package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.shop.UnlockData;

import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An unlockable row that shows "Selected" when its index matches the current selection.
 */
public class SelectedItem extends InfoFrame {
    private UnlockData selectionData;
    private Text selectedText;

    private SelectedItem(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTextureRegion, pVertexBufferObjectManager);

        selectedText = EntityFactory.createPlainText("Selected", FontCache.getBitmapFont("font40.fnt"));
        AppUtil.applyColor(selectedText, 0x560202);
        attachChild(selectedText);
        // "Selected" is centred vertically and right-aligned 5 px from the edge.
        EntityFactory.centerIn(selectedText, 0, getHeight());
        selectedText.setX(getWidth() - selectedText.getWidth() - 5);
    }

    public void bindData(UnlockData unlockData) {
        this.selectionData = unlockData;
        title.setText(unlockData.getId());
        // The unlock requirement is shown only when a score is required and the entry is still
        // locked.
        if (unlockData.getRequiredScore() > 0) {
            if (unlockData.isAvailable()) {
                subtitle.setVisible(true);
                subtitle.setText(unlockData.getName());
            } else {
                subtitle.setVisible(false);
            }
        } else {
            subtitle.setVisible(false);
        }
    }

    public UnlockData getData() {
        return selectionData;
    }

    /**
     * Call only after bindData, because getData is dereferenced.
     */
    public void updateSelection(int index) {
        if (getData().getSlot() == index) {
            selectedText.setVisible(true);
        } else {
            selectedText.setVisible(false);
        }
    }

    public static SelectedItem create() {
        return new SelectedItem(TextureRegionCache.findRegion("frame_small.png"), RGame.vbo);
    }

}
