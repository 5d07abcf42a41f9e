/*
 * Runs when the closing move of the left scroll ends, and then lifts slideLayer from y 0 to -80
 * over 0.25 s with a sine ease-out. BannerHiddenListener takes over once that lift is done.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineOut;

// moves the banner up once the scrolls have closed
class BannerDropListener implements IEntityModifier.IEntityModifierListener {

	/**
	 * Only this reference lets the next listener reach the banner's fields and hooks.
	 */
	final ScrollBanner banner;

	BannerDropListener(ScrollBanner notf) {
		banner = notf;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {

		banner.slideLayer.registerEntityModifier(new MoveYModifier(0.25f, 0,
				-80, new BannerHiddenListener(this), EaseSineOut.getInstance()));
	}
}
