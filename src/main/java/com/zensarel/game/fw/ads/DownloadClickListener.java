/*
 * Download button handler: closes the promo dialog first, then opens the dialog's stored link
 * through the game context.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.widget.TouchScaleButton;

class DownloadClickListener implements TouchScaleButton.TapListener
{

	final PromoDialog dialog;
	DownloadClickListener(PromoDialog dialog)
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
