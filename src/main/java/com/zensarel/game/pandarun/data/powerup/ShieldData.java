/*
 * Defines a power-up whose level picks a shield duration in seconds from a six-entry table;
 * setLevel stores it in duration and writes the label. The base constructor runs setLevel(0)
 * through the override, so both are set before create() assigns the id.
 */
package com.zensarel.game.pandarun.data.powerup;

import java.util.Locale;

public class ShieldData extends PowerUpData
{

    private static int[] levelValues = new int[] {
            15, 18, 22, 27, 33, 40
    };

    private float duration;

    private ShieldData()
    {
        super(8);
    }

    private float getDuration()
    {
        return duration;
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

        duration = levelValue(getLevel());
        setName(String
                .format(Locale.US, "Shield lasts for %d seconds", (int) getDuration()));
    }

    @Override
    public String getIconName()
    {
        return "i_shield.png";
    }

    @Override
    protected float levelValue(int level)
    {
        // Clamped lookup, so a bonus-combined level of 7 gives 40 seconds and a negative level
        // gives 15.
        return level < 0 ? levelValues[0] : level > 5 ? levelValues[5] : levelValues[level];
    }

    public static ShieldData create()
    {
        ShieldData d = new ShieldData();
        d.setId("Shield");
        return d;
    }
}
