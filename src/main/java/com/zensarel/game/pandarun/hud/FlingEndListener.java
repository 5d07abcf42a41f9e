/*
 * Completion listener for the eased move that GestureHandler.onFling starts. When the move ends,
 * the grid updates its selection from its snap target and drops its snapModifier reference, so a
 * later cancelMove has nothing to unregister.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FlingEndListener implements IEntityModifier.IEntityModifierListener
{
	final GestureHandler gestureHandler;

	FlingEndListener(GestureHandler gestureHandler)
	{
		this.gestureHandler = gestureHandler;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem)
	{

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem)
	{
		gestureHandler.gestureSetup.grid.updateSelection();
		gestureHandler.gestureSetup.grid.snapModifier = null;
	}
}
