/*
 * Ends the bounce-in: when the clip animation finishes, clipping is switched off so content draws
 * in full, animating is cleared, shown is set and the onShown hook runs.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BannerShownListener implements IEntityModifier.IEntityModifierListener {
	final ScrollBanner banner;

	BannerShownListener(ScrollBanner pNotf) {
		banner = pNotf;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		banner.bannerFrame.setClipEnabled(false);
		banner.animating = false;
		banner.shown = true;
		banner.onShown();
	}
}
