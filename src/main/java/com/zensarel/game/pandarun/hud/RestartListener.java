package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TextButton;

/**
 * Click handler that calls restart on the stats panel's session data, where ResetListener calls
 * reset.
 */
class RestartListener implements TextButton.TextButtonClickListener
{
    final RunStatsPanel owner;
    
    RestartListener(final RunStatsPanel panel)
    {
        owner = panel;
    }
    
    @Override
    public void onClicked(final TextButton b)
    {
        owner.sessionData.restart();
    }
}
