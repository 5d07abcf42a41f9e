/*
 * Modifier listener that, when the modifier it watches finishes, clears the panda's starting and
 * sparkActive flags and then tells the panda's HUD listener that the effect has finished. The
 * flags are cleared first, so the HUD callback already sees them false.
 */
package com.zensarel.game.pandarun.actors;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResetListener implements IEntityModifier.IEntityModifierListener {
    final Panda panda;

    ResetListener(Panda panda) {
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
        this.panda.sparkActive = false;
        this.panda.hudListener.onEffectFinished();
    }
}
