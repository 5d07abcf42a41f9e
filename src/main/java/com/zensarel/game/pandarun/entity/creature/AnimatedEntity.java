/*
 * Base for enemies drawn by a TileLayer sprite, which is also returned as their behavior slot. On
 * configure, the item's amount serves as an object id, the object's name picks the sprite sheet
 * loaded from anim/<name>.json, and the sprite is anchored at the entity's bottom centre.
 */
package com.zensarel.game.pandarun.entity.creature;

import com.zensarel.game.fw.animation.SpriteSheetData;
import com.zensarel.game.fw.factory.ConfigCache;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.layer.Slot;
import com.zensarel.game.pandarun.layer.TileLayer;
import com.zensarel.game.pandarun.spawn.Item;

public abstract class AnimatedEntity extends MovingEntity {

    protected TileLayer animation;

    public AnimatedEntity() {
        this.animation = new TileLayer();
        this.animation.getTiles().setCullingEnabled(false);
        this.animation.getTiles().setRunning(true);
    }

    @Override
    public Slot getBehavior() {
        return animation;
    }

    @Override
    public void configure(Item item) {
        super.configure(item);

        int id = item.getAmount();
        String name = ObjectData.findById(id).getName();
        SpriteSheetData data = ConfigCache.loadConfig("anim/" + name + ".json");

        this.animation.getTiles().setAnimationData(data, null);

        // Anchors the sprite at the horizontal centre and bottom edge: a 64 by 48 entity puts it
        // at (32, 48).
        this.animation.getTiles().setPosition(this.getWidth() * 0.5f, this.getHeight());
    }
}
