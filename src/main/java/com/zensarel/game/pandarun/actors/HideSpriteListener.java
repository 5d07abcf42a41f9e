/*
 * Modifier listener that hides the panda's shield sprite once the modifier it is registered on
 * finishes; nothing happens at start. The sprite is only made invisible, not detached, so showing
 * it again needs setVisible(true).
 */
package com.zensarel.game.pandarun.actors;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideSpriteListener implements IEntityModifier.IEntityModifierListener {
    final Panda panda;

    HideSpriteListener(Panda panda) {
        this.panda = panda;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity pItem) {
        onStart(modifier, pItem);
    }

    public void onStart(IModifier<IEntity> pEntityModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity pItem) {
        onFinish(modifier, pItem);
    }

    public void onFinish(IModifier<IEntity> modifier, IEntity pItem) {
        this.panda.shieldSprite.setVisible(false);
    }
}
