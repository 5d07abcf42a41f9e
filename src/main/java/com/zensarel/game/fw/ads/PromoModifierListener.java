/*
 * Runs when the scene's close delay ends: setLoadingVisible(true) hides the loading animations and
 * fires the scene's tap listener, then the scene callback runs if one is set.
 */
package com.zensarel.game.fw.ads;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PromoModifierListener implements IEntityModifier.IEntityModifierListener
{
	final PromoScene scene;

	PromoModifierListener(PromoScene scene)
	{
		this.scene = scene;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity)
	{
		scene.setLoadingVisible(true);

		if (scene.callback != null)
		{
			scene.callback.onCallback(null);
		}
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity)
	{

	}
}
