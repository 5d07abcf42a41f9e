package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * Closes the local ad when its loading time is over.
 */
class LocalAdCloseListener implements TouchScaleButton.TapListener
{
	final PromoScene scene;

	LocalAdCloseListener(PromoScene scene)
	{
		this.scene = scene;
	}

	@Override
	public void onTap(TouchScaleButton button)
	{
		// Clears the parent's child scene, which is this promo list while it is shown.
		scene.getParentScene().clearChildScene();
	}
}
