/*
 * A Property that saves nothing: toSaveString returns null, and fromSaveString ignores its input,
 * so loading leaves the item unchanged.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.zensarel.game.pandarun.data.property.Property;

public class NullLabelItem extends Property {
    public NullLabelItem(int index) {
        super(index);
    }

    @Override
    public String toSaveString() {
        return null;
    }

    @Override
    public void fromSaveString(String str) {
    }
}
