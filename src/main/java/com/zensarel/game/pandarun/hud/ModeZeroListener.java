/*
 * Click handler that sets the stats panel's session data to mode 0. ModeOneListener selects mode 1
 * instead.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TextButton;

class ModeZeroListener implements TextButton.TextButtonClickListener
{
    final RunStatsPanel owner;
    
    ModeZeroListener(final RunStatsPanel panel)
    {
        owner = panel;
    }
    
    @Override
    public void onClicked(final TextButton b)
    {
        owner.sessionData.setMode(0);
    }
}
