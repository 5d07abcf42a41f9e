/*
 * Entity that places an animated tile layer at another entity's centre. setTarget snaps to the
 * target's centre at once. onManagedUpdate keeps following the target and drops it once it reports
 * off-screen or dead, after which the indicator stays where it was last placed. setTexture loads
 * the animation from a config name and sizes the entity from one tile.
 */
package com.zensarel.game.pandarun.indicator;

import com.zensarel.game.fw.factory.ConfigCache;
import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.layer.Slot;
import com.zensarel.game.pandarun.layer.TileLayer;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.spawn.Item;

public class TargetIndicator extends AbstractEntity
{
    private GameEntity target;

    public TileLayer indicator;
    
    public TargetIndicator(ObjectType type)
    {
        category = type;

        indicator = new TileLayer();
        attachChild(indicator.getTiles());
        indicator.getTiles().setRunning(true);
    }

    public void setTarget(GameEntity target)
    {
        this.target = target;
        if (target != null)
        {
            setPosition(target.getX() + target.getWidth() * 0.5f, target.getY()
                    + target.getHeight() * 0.5f);
        }
    }

    @Override
    public void configure(Item prop)
    {
        // Nothing to configure.
    }
    
    @Override
    public Slot getBehavior()
    {
        return indicator;
    };

    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        super.onManagedUpdate(pSecondsElapsed);

        if (target != null)
        {
            setPosition(target.getX() + target.getWidth() * 0.5f, target.getY()
                    + target.getHeight() * 0.5f);

            // Position is updated before the check, so the last frame still follows the target;
            // after clearing, updates leave the position alone until a new target is set.
            if (target.isOffScreen(target.getX()) || target.isDead())
            {
                setTarget(null);
            }
        }
    }

    public void setTexture(String pSpriteName)
    {
        indicator.getTiles().setAnimationData(ConfigCache.loadConfig(pSpriteName), null);
        // Width and height come from a single tile of the loaded animation, not from the whole
        // layer.
        width = indicator.getTiles().getTileWidth();
        height = indicator.getTiles().getTileHeight();
        indicator.getTiles().setPosition(0, 0);
    }	
}
