/*
 * Callback interface through which run state reaches the HUD. GameHud implements it.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.data.StatefulEntity;
import com.zensarel.game.pandarun.spawn.LevelConfig;

public interface HudListener
{
    void onReset();
    
    void onEnergy(final float p0);
    
    void onScore(final long p0);
    
    /**
     * The boolean is the fever flag, as GameHud.onPandaState uses it.
     */
    void onPandaState(final Panda.PandaState p0, final boolean p1);
    
    void onItemCollected(final LevelConfig p0);
    
    <T extends StatefulEntity> void onBonusAdded(final Class<T> p0, final float p1);
    
    void onComboChanged();
    
    void onDistance(final float p0);
    
    void onCoins(final int p0);
    
    void onSpecial(final int p0);
    
    void onLives(final int p0);

    /**
     * The panda's head start effect and the grace after it are over.
     */
    void onEffectFinished();
}
