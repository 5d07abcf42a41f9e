/*
 * Modifier listener that plays sound 21 through AudioManager when the modifier it watches
 * finishes, and does nothing when that modifier starts. Both framework callbacks forward to
 * onStart and onFinish, so the behavior lives in those two methods.
 */
package com.zensarel.game.pandarun.actors;

import com.zensarel.game.fw.factory.AudioManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class EffectListener21 implements IEntityModifier.IEntityModifierListener {
    final Panda panda;

    EffectListener21(Panda panda) {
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
        AudioManager.playSound(21);
    }
}
