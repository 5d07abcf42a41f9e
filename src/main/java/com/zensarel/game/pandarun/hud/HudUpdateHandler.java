/*
 * Frame hook that passes the elapsed seconds to the owning HUD's shake effect. GameHud registers
 * it on the glow sprite, and reset does nothing.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.engine.handler.IUpdateHandler;

class HudUpdateHandler implements IUpdateHandler
{
    final GameHud owner;
    
    HudUpdateHandler(final GameHud hud)
    {
        owner = hud;
    }
    
    @Override
    public void reset()
    {
    }
    
    @Override
    public void onUpdate(final float pSecondsElapsed)
    {
        owner.energyFiller.update(pSecondsElapsed);
    }
}
