/*
 * Adds a float multiplier that subclasses set from their level table in setLevel and read back to
 * format percentage labels.
 */
package com.zensarel.game.pandarun.data.powerup;

public abstract class ScaledPowerUpData extends PowerUpData
{
    private float multiplier;

    public ScaledPowerUpData(int type)
    {
        super(type);
    }

    protected float getMultiplier()
    {
        return multiplier;
    }

    public void setMultiplier(float multiplier)
    {
        this.multiplier = multiplier;
    }
}
