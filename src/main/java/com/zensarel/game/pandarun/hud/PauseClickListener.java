/*
 * Tap handler for the HUD's pause button. It calls showGameOver, which stops the run and opens the
 * pause scene.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TouchScaleButton;

class PauseClickListener implements TouchScaleButton.TapListener
{
    final GameHud owner;
    
    PauseClickListener(final GameHud hud)
    {
        owner = hud;
    }
    
	@Override
	public void onTap(TouchScaleButton button)
    {
		owner.showGameOver();
	}
}
