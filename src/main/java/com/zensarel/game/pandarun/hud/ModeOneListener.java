/*
 * Click handler that sets the stats panel's session data to mode 1. ModeZeroListener selects mode
 * 0 instead.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TextButton;

class ModeOneListener implements TextButton.TextButtonClickListener
{
    final RunStatsPanel owner;
    
    ModeOneListener(final RunStatsPanel panel)
    {
        owner = panel;
    }
    
    @Override
    public void onClicked(final TextButton b)
    {
        owner.sessionData.setMode(1);
    }
}
