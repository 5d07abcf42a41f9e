/*
 * Banner tap handler: closes the promo dialog, then opens whatever link the dialog's most recent
 * show call stored.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.widget.TouchScaleButton;

class ImageClickListener implements TouchScaleButton.TapListener
{

	final PromoDialog dialog;
	
	ImageClickListener(PromoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onTap(TouchScaleButton button)
	{
		dialog.back();
		RGame.getContext().gotoLink(dialog.link);
	}
	
}
