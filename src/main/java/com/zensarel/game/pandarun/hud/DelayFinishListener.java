/*
 * Calls setRaised(true) on a MissionNotifier when the delay modifier that MissionNotifier.onShown
 * registers runs out.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DelayFinishListener implements IEntityModifier.IEntityModifierListener
{
    final MissionNotifier owner;

    DelayFinishListener(final MissionNotifier owner)
    {
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
    {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
    {
    	owner.setRaised(true);
    }
}
