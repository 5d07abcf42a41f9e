/*
 * Completion listener for the move that snapToNearest starts. It only clears the grid's
 * snapModifier, because selection was already reported when the snap began.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SnapEndListener implements IEntityModifier.IEntityModifierListener
{
	final GridView grid;

	SnapEndListener(GridView grid)
	{
		this.grid = grid;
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
		grid.snapModifier = null;
	}
}
