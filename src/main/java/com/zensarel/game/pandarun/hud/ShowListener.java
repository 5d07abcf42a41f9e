/*
 * Click handler that calls show on the stats panel's session data when its button is clicked.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.TextButton;

class ShowListener implements TextButton.TextButtonClickListener
{
    final RunStatsPanel owner;
    
    ShowListener(final RunStatsPanel panel)
    {
        owner = panel;
    }
    
    @Override
    public void onClicked(final TextButton b)
    {
        owner.sessionData.show();
    }
}
