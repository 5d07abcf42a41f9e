/*
 * Defines a power-up whose level picks a duration in seconds from a six-entry table; setLevel
 * copies that value into duration and builds the shop label from it. The base constructor calls
 * setLevel(0) through the override, so duration and label exist before create() assigns the id.
 */
package com.zensarel.game.pandarun.data.powerup;

import java.util.Locale;

public class EnrageData extends PowerUpData
{

    private static int[] levelValues = new int[] {
            10, 12, 15, 19, 24, 30
    };

    private float duration;

    private EnrageData()
    {
        super(6);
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
        setName(String.format(Locale.US, "Enraged panda lasts for %d seconds",
                (int) getDuration()));
    }

    @Override
    public String getIconName()
    {
        return "i_fever.png";
    }

    @Override
    protected float levelValue(int level)
    {
        // Out-of-range levels clamp to the table ends; for example, a bonus-combined level of 8
        // yields 30 and a negative one yields 10.
        return level < 0 ? levelValues[0] : level > 5 ? levelValues[5] : levelValues[level];
    }

    public static EnrageData create()
    {
        EnrageData d = new EnrageData();
        d.setId("Enrage");
        return d;
    }
}
