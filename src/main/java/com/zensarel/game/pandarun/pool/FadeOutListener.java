/*
 * Modifier listener that hands one floating Text back to FloatingTextPool when the fade it is
 * attached to finishes. It releases the Text it was built for rather than the entity argument, and
 * its start callback does nothing.
 */
package com.zensarel.game.pandarun.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

class FadeOutListener implements IEntityModifier.IEntityModifierListener
{
	final FloatingTextPool owner;

	private final Text text;

	FadeOutListener(FloatingTextPool owner1, Text floating)
	{
		owner = owner1;
		text = floating;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity)
	{
		handleFinish(modifier, entity);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity)
	{
		handleStart(modifier, entity);
	}

	public void handleStart(IModifier<IEntity> modifier, IEntity entity)
	{
	}

	public void handleFinish(IModifier<IEntity> modifier, IEntity entity)
	{
		owner.release(text);
	}
}
