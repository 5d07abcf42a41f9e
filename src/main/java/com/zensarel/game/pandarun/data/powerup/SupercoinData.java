/*
 * Defines a power-up whose level picks a coin worth from a six-entry table; setLevel truncates it
 * into the int coinValue and writes the "worth N coins" label. levelValue logs through
 * AppLog.error on every call. The base constructor runs setLevel(0) before create() sets the id.
 */
package com.zensarel.game.pandarun.data.powerup;

import com.zensarel.game.fw.factory.AppLog;

import java.util.Locale;

public class SupercoinData extends PowerUpData
{

    private static int[] levelValues = new int[] {
            10, 15, 20, 30, 40, 50
    };

    private int coinValue;

    private SupercoinData()
    {
        super(7);
    }

    private int getCoinValue()
    {
        return coinValue;
    }

    @Override
    public void setLevel(int level)
    {
        super.setLevel(level);

        coinValue = (int) levelValue(getLevel());
        setName(String.format(Locale.US, "A supercoin worth %d coins", getCoinValue()));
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
        return "i_multicoins.png";
    }

    @Override
    protected float levelValue(int level)
    {
        AppLog.error("MagnetData::getValue() - level = ", level);
        // Clamped lookup, so level 9 gives 50 coins and a negative level gives 10.
        return level < 0 ? levelValues[0] : level > 5 ? levelValues[5] : levelValues[level];
    }

    public static SupercoinData create()
    {
        SupercoinData d = new SupercoinData();
        d.setId("Supercoin");
        return d;
    }
}
