/*
 * Defines a power-up whose level picks a fractional coin bonus from a six-entry table. setLevel
 * stores that bonus as the inherited multiplier and shows it as a percentage label; for example,
 * level 2 gives 0.5, shown as "Add 50%". The constructor is private, so instances come only from
 * create(), and the base constructor has already applied level 0 before create() sets the id.
 */
package com.zensarel.game.pandarun.data.powerup;

import java.util.Locale;

public class BoarRiderData extends ScaledPowerUpData
{

    private static float[] levelValues = new float[] {
            0.2f, 0.3f, 0.5f, 0.8f, 1.3f, 2.0f
    };

    private BoarRiderData()
    {
        super(4);
    }

    @Override
    protected void initCosts()
    {
        costs = new int[] {
                500, 1500, 4500, 15000, 40000
        };
    }

    @Override
    public void setLevel(int level)
    {
        super.setLevel(level);

        setMultiplier(levelValue(getLevel()));

        setName(String.format(Locale.US,
                "Add %d%% to the coin boar collects", (int) (getMultiplier() * 100)));
    }

    @Override
    public String getIconName()
    {
        return "i_boar_rider.png";
    }

    @Override
    protected float levelValue(int level)
    {
        // Clamps the index into the table, so a bonus-combined level above 5 gives 2.0 and a
        // negative level gives 0.2.
        return level < 0 ? levelValues[0] : level > 5 ? levelValues[5] : levelValues[level];
    }

    public static BoarRiderData create()
    {
        BoarRiderData d = new BoarRiderData();
        d.setId("Boar Rider");
        return d;
    }
}
