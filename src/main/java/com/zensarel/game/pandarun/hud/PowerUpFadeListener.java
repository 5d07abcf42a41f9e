/*
 * Listens to the bar background's 0.25 s fade-in and, when it ends, queues the rest of the cycle.
 * The fade-start callback does nothing.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class PowerUpFadeListener implements IEntityModifier.IEntityModifierListener
{
    final PowerUpBar owner;
    
    PowerUpFadeListener(final PowerUpBar bar)
    {
        owner = bar;
    }
    
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onFadeStart(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		onFadeEnd(pModifier, pItem);
	}

    public void onFadeStart(final IModifier<IEntity> iModifier, final IEntity pItem)
    {
    }
    
    public void onFadeEnd(final IModifier<IEntity> iModifier, final IEntity pItem)
    {
        // The sequence waits 4.5 s; ItemResetListener then disables the buttons, and the
        // background fades from 1 to 0 over 0.25 s. The first argument is the sequence's own
        // listener, so BarHideListener runs only after the whole sequence ends.
        owner.background.registerEntityModifier(new SequenceEntityModifier(new BarHideListener(this), new DelayModifier(4.5f, new ItemResetListener(this)), new AlphaModifier(0.25f, 1.0f, 0.0f)));
    }
}
