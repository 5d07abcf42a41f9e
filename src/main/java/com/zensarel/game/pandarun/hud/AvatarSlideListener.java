/*
 * Makes the countdown number of an AvatarCountdown visible once the slide-in move that carries
 * this listener finishes, so the number appears only after the avatar has arrived.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class AvatarSlideListener implements IEntityModifier.IEntityModifierListener
{
    final AvatarCountdown owner;

    AvatarSlideListener(AvatarCountdown owner)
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
		owner.timeText.setVisible(true);
	}
}
