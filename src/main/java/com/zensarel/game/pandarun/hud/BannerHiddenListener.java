/*
 * Last step of the hide sequence: when the upward slide ends, it clears shown and animating so
 * slideInSine can run again, then calls the onHidden hook.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

// on slide hide finished
class BannerHiddenListener implements IEntityModifier.IEntityModifierListener {
	final BannerDropListener owner;

	BannerHiddenListener(BannerDropListener bannerDropListener) {
		owner = bannerDropListener;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		owner.banner.shown = false;
		owner.banner.animating = false;
		owner.banner.onHidden();
	}
}
