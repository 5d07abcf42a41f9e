/*
 * Resets a ScrollPanel's snapModifier field to null when the modifier it listens to finishes.
 * Start events go to an onStart hook, which is empty here and can be overridden. The owner's
 * package-visible snapModifier field is the only state it changes.
 */
package com.zensarel.game.fw.widget;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ScrollSnapEndListener implements IEntityModifier.IEntityModifierListener {
    final ScrollPanel owner;

    ScrollSnapEndListener(ScrollPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier,
                                   IEntity item) {
        clearModifier(modifier, item);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier,
                                  IEntity item) {
        onStart(modifier, item);
    }

    /**
     * Empty by default; a subclass can override it to react when the snap begins.
     */
    public void onStart(IModifier<IEntity> modifier, IEntity item) {

    }

    public void clearModifier(IModifier<IEntity> modifier, IEntity item) {
        owner.snapModifier = null;
    }
}
