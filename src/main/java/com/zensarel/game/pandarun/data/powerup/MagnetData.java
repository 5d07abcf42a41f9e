/*
 * Defines a power-up whose level picks a seconds value from a six-entry table, and that value
 * feeds only the shop label. getDuration reports a fixed 150 regardless of level. Each levelValue
 * call logs the requested level through AppLog.error before the clamped lookup, including the call
 * made during construction.
 */
package com.zensarel.game.pandarun.data.powerup;

import com.zensarel.game.fw.factory.AppLog;

import java.util.Locale;

public class MagnetData extends PowerUpData
{
    private static int[] levelValues = new int[] {
            10, 12, 15, 19, 24, 30
    };

    private float duration;

    private float currentValue;

    private MagnetData()
    {
        super(0);
    }

    public float getDuration()
    {
        return duration;
    }

    @Override
    public void setLevel(int level)
    {
        super.setLevel(level);

        // This is set to 150 at every level; only currentValue and the label change with level, so
        // level 3 shows 19 seconds.
        duration = 150f;
        currentValue = levelValue(getLevel());
        setName(String.format(Locale.US,
                "Coin manget lasts for %d seconds", (int) currentValue));
    }

    @Override
    protected void initCosts()
    {
        costs = new int[] {
                500, 1500, 4500, 15000, 40000
        };
    }

    @Override
    public String getIconName()
    {
        return "i_magnet.png";
    }

    @Override
    protected float levelValue(int level)
    {
        AppLog.error("MagnetData::getValue() - level = ", level);

        return level < 0 ? levelValues[0] : level > 5 ? levelValues[5] : levelValues[level];
    }

    public static MagnetData create()
    {
        MagnetData d = new MagnetData();
        d.setId("Coin Magnet");
        return d;
    }
}
