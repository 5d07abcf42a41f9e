/*
 * Runs when the power-up bar's hold-and-fade sequence ends and moves the bar to y = -300.
 * PowerUpFadeListener creates it as that sequence's own listener, and PowerUpBar.refresh moves the
 * bar back to y = 60.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BarHideListener implements IEntityModifier.IEntityModifierListener
{
    final PowerUpFadeListener owner;
    
    BarHideListener(final PowerUpFadeListener listener)
    {
        owner = listener;
    }
    
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onStart(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		hideOffscreen(pModifier, pItem);
	}
	
    public void onStart(final IModifier<IEntity> iModifier, final IEntity pItem)
    {
    }
    
    public void hideOffscreen(final IModifier<IEntity> iModifier, final IEntity pItem)
    {
        owner.owner.setY(-300.0f);
    }
}
