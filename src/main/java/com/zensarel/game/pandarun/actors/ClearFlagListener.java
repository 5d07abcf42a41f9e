/*
 * Modifier listener that clears the panda's starting flag when the modifier it is registered on
 * finishes; the start callback does nothing. The framework callbacks forward to onStart and
 * onFinish, which hold the behavior.
 */
package com.zensarel.game.pandarun.actors;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ClearFlagListener implements IEntityModifier.IEntityModifierListener {
    final Panda panda;

    ClearFlagListener(Panda panda) {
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
        this.panda.starting = false;
    }
}
