/*
 * Later button handler: only closes the promo dialog through back, which runs its close callback
 * and slide-out.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.widget.TouchScaleButton;

class LaterClickListener implements TouchScaleButton.TapListener
{

	final PromoDialog dialog;
	LaterClickListener(PromoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onTap(TouchScaleButton button)
	{
		dialog.back();
	}
	
}
