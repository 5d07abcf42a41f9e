/*
 * Defines a power-up whose level picks a fractional coin bonus for the bird from a six-entry
 * table. setLevel stores that bonus as the inherited multiplier and formats it as a percentage
 * label; for example, level 5 gives 2.0, shown as "Add 200%". Instances come only from create(),
 * after the base constructor has applied level 0.
 */
package com.zensarel.game.pandarun.data.powerup;

import java.util.Locale;

public class FlappyBirdData extends ScaledPowerUpData
{

    private static float[] levelValues = new float[] {
            0.2f, 0.3f, 0.5f, 0.8f, 1.3f, 2.0f
    };

    private FlappyBirdData()
    {
        super(3);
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
                "Add %d%% to the coin bird collects", (int) (getMultiplier() * 100)));
    }

    @Override
    public String getIconName()
    {
        return "i_flappy_bird.png";
    }

    @Override
    protected float levelValue(int level)
    {
        // Clamps the index, so a level above 5 reads 2.0 and a negative level reads 0.2.
        return level < 0 ? levelValues[0] : level > 5 ? levelValues[5] : levelValues[level];
    }

    public static FlappyBirdData create()
    {
        FlappyBirdData d = new FlappyBirdData();
        d.setId("Flappy bird");
        return d;
    }
}
