/*
 * Runs when the bar's 4.5 s hold delay ends and disables every power-up button, so they stay
 * disabled through the fade-out that follows. PowerUpBar.refresh enables the stocked ones again.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ItemResetListener implements IEntityModifier.IEntityModifierListener
{
    final PowerUpFadeListener owner;
    
    ItemResetListener(final PowerUpFadeListener listener)
    {
        owner = listener;
    }
    
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onStart(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		clearItems(pModifier, pItem);
	}
	
	  public void onStart(final IModifier<IEntity> iModifier, final IEntity pItem)
	    {
	    }
	    
	    public void clearItems(final IModifier<IEntity> iModifier, final IEntity pItem)
	    {
	        // Reaches the buttons through the fade listener's owner, the PowerUpBar. All three
	        // slots are disabled, whether shown or not.
	        for (int i = 0; i < this.owner.owner.items.length; ++i)
	        {
	            this.owner.owner.items[i].setEnabled(false);
	        }
	    }
}
