/*
 * Click handler that calls reset on the stats panel's session data. RestartListener calls restart
 * instead.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TextButton;

class ResetListener implements TextButton.TextButtonClickListener
{
    final RunStatsPanel owner;
    
    ResetListener(final RunStatsPanel panel)
    {
        owner = panel;
    }
    
    @Override
    public void onClicked(final TextButton b)
    {
        owner.sessionData.reset();
    }
}
