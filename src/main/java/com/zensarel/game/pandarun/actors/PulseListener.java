/*
 * Modifier listener that, once the modifier it watches finishes, starts an endless pulse on the
 * panda's shield sprite; nothing happens at start.
 */
package com.zensarel.game.pandarun.actors;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class PulseListener implements IEntityModifier.IEntityModifierListener {
    final Panda panda;

    PulseListener(Panda panda) {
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
        // Scales 0.8 to 1.0 over 0.5 seconds and back to 0.8 over 0.25 seconds, so one cycle takes
        // 0.75 seconds; a loop count of -1 makes LoopEntityModifier repeat it without end.
        this.panda.shieldSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 0.8f, 1.0f), new ScaleModifier(0.25f, 1.0f, 0.8f)), -1));
    }
}
