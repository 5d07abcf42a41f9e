/*
 * Modifier listener that plays sound 23 through AudioManager once the modifier it is registered on
 * finishes; its start callback is empty. The framework callbacks forward to onStart and onFinish,
 * which are the methods to change.
 */
package com.zensarel.game.pandarun.actors;

import com.zensarel.game.fw.factory.AudioManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FinishSoundListener implements IEntityModifier.IEntityModifierListener {
    final Panda panda;

    FinishSoundListener(Panda panda) {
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
        AudioManager.playSound(23);
    }
}
