/*
 * Shows a grid of free-coin offers from GameData, with a video ad item inserted as the first cell.
 * Each frame is bound to an offer that is not yet granted and receives the shared CountCallback,
 * which recounts the open offers and refreshes the grid. onShow runs that recount and loads the
 * video ad before the scene shows.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop.FreeCoinData;
import com.zensarel.game.pandarun.shop3.ItemFrame;
import com.zensarel.game.pandarun.shop3.VideoAdItem;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.call.Callback;

public class ItemCollectionScreen extends ItemGridScene {
    private Callback<Void> onDone = new CountCallback(this);
    private VideoAdItem itemSource = VideoAdItem.notifyIfReady();

    @Override
    protected void layoutItem(float bw, float bh, int index, RectangularShape frame) {
        this.layoutItemFrame(bw, bh, index, (ItemFrame) frame);
    }

    @Override
    protected void bindItem(RectangularShape itemView, int index) {
        this.fillSlots((ItemFrame) itemView, index);
    }

    @Override
    protected RectangularShape createItem() {
        return this.createItemFrame();
    }

    public ItemCollectionScreen(Camera camera) {
        super(14, camera);
        itemSource.attachScene(this);
        // The ad item goes in at index 0, and the count grows by one so the grid has a cell for
        // it.
        adapter.insertShape(0, itemSource);
        adapter.setCount(adapter.size() + 1);
        gridView.refresh();
    }

    @Override
    protected int itemCount() {
        return GameData.getInstance().getOffers().getChildCount();
    }

    protected ItemFrame createItemFrame() {
        ItemFrame frame = ItemFrame.create();
        frame.attachScene(this);
        return frame;
    }

    /**
     * Binds the frame to the offer with exactly itemIndex open offers before it, since i minus
     * moveSkipped counts the open offers passed. With offers [granted, open, open] and itemIndex
     * 1: i=0 makes moveSkipped 1, i=1 fails 1 >= 2, and i=2 passes and binds. If no offer
     * qualifies, the frame is left unbound.
     */
    protected void fillSlots(ItemFrame item, int itemIndex) {
        int result = GameData.getInstance().getOffers().getChildCount();
        int moveSkipped = 0;
        int i = 0;
        do {
            if (i < result) {
                FreeCoinData data = (FreeCoinData) GameData.getInstance().getOffers().getChild(i);
                if (data.isGranted()) {
                    moveSkipped++;
                } else if (!data.isGranted() && i >= itemIndex + moveSkipped) {
                    item.bind(data, onDone);
                    return;
                }
                i++;
                continue;
            }
            break;
        } while (true);
    }

    protected void layoutItemFrame(float bw, float bh, int index, ItemFrame frame) {
    }

    @Override
    public void onShow(Scene pScene) {
        runDoneCallback();
        itemSource.loadVideoAd();
        super.onShow(pScene);
    }

    public void runDoneCallback() {
        if (onDone != null) {
            onDone.onCallback(null);
        }
    }
}
