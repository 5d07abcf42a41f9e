/*
 * Used as a modifier listener: when the modifier ends, the given sprite is hidden, excluded from
 * updates and moved off-screen.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

class HideSpriteListener implements IEntityModifier.IEntityModifierListener
{
    final ActiveItemHud owner;
    private final Sprite sprite;

    HideSpriteListener(ActiveItemHud owner, final Sprite sprite)
    {
        this.owner = owner;
        this.sprite = sprite;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
    {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
    {
        sprite.setVisible(false);

        sprite.setIgnoreUpdate(true);
        // Placing the sprite one width left of 0 keeps its right edge at the screen's left edge.
        sprite.setX(-sprite.getWidth());
    }
}
