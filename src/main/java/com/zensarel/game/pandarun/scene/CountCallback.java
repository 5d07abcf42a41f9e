/*
 * Recomputes the size of the owner's item grid. It counts the offers in GameData that are not yet
 * granted, sets that number as the adapter count and refreshes the grid view.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.shop.FreeCoinData;

import org.andengine.util.call.Callback;

class CountCallback implements Callback<Void> {
    final ItemCollectionScreen owner;

    CountCallback(ItemCollectionScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        refreshCount(pCallbackValue);
    }

    public void refreshCount(Void pCallbackValue) {
        int totalcount = GameData.getInstance().getOffers().getChildCount();
        int grantedCount = 0;
        int i = 0;
        while (i < totalcount) {
            // Every offer child is cast to FreeCoinData, and only offers whose isGranted() is
            // false are counted; for example, 5 offers with 2 granted give a count of 3.
            if (!((FreeCoinData) GameData.getInstance().getOffers().getChild(i)).isGranted()) {
                grantedCount++;
            }
            i++;
        }
        owner.adapter.setCount(grantedCount);
        owner.gridView.refresh();
    }
}
