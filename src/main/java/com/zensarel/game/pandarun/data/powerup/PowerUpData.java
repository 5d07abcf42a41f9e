/*
 * Base for upgradeable power-ups that persist only their level and keep the price of the next
 * upgrade as the entity state. The constructor sets the max level, lets the subclass fill costs,
 * then applies level 0 through the overridable setLevel. upgrade() checks coins against that
 * state, charges the player and raises the level. getBonusValue reads the subclass table through
 * levelValue.
 */
package com.zensarel.game.pandarun.data.powerup;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.data.StatefulEntity;
import com.zensarel.game.pandarun.data.UpgradeInfo;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.ScoreLabel;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;
import com.zensarel.game.pandarun.scene.NotEnoughCoinsPopup;

public abstract class PowerUpData extends StatefulEntity {

    private static final int MAX_LEVEL = 5;

    protected int[] costs;

    private int level;
    private int maxLevel;

    public PowerUpData(int type) {
        super(type);
        setMaxLevel(MAX_LEVEL);
        // initCosts must run before setLevel, because setLevel indexes costs.
        initCosts();
        setLevel(0);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // Only levels above the maximum are capped. State becomes the price of the next level, so
        // level 2 stores costs[2] = 4500, and a maxed level keeps the last cost of 40000.
        this.level = level > getMaxLevel() ? getMaxLevel() : level;

        if (isMaxed())
        {
            setState(costs[costs.length - 1]);
        }
        else
        {
            setState(costs[getLevel()]);
        }
    }

    protected int getMaxLevel() {
        return maxLevel;
    }

    protected void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public boolean isMaxed() {
        return getLevel() >= getMaxLevel();
    }

    public float getBonusValue(UpgradeInfo upgrade) {
        if (upgrade != null) {
            int upLevel = upgrade.getPowerUpLevel();
            if (upLevel > 0) {
                int upType = upgrade.getPowerUpType();

                // A negative type applies the bonus to every power-up; otherwise it must match
                // this entity's slot. levelValue clamps the sum, so level 4 plus an upgrade level
                // of 3 reads index 5.
                if (upType < 0 || upType == getSlot()) {
                    return levelValue(upLevel + getLevel());
                }
            }
        }

        return levelValue(getLevel());
    }

    @Override
    public String toSaveString() {
        return String.valueOf(getLevel());
    }

    @Override
    public void fromSaveString(String str) {
        setLevel(Integer.parseInt(str));
    }

    public boolean upgrade() {
        boolean flag = false;
        if (getLevel() >= getMaxLevel()) {
            flag = false;
        } else {
            long curCoins = GameData.getInstance().getCoins().getCoins();
            // State holds the next level's price; for example, 1200 coins against a 1500 price
            // gives a 300 shortfall, which is passed to the popup.
            long diffCoins = getState() - curCoins;
            if (diffCoins > 0) // not enough coins
            {
            	SceneManager.attachScene(SceneManager
            			.findScene(NotEnoughCoinsPopup.class).show(diffCoins, curCoins));
                flag = false;
            } else {
                // upgrade
            	GameData.getInstance().getCoins().addCoins(-getState());
            	ScoreLabel.refreshAll();
                
                setLevel(getLevel() + 1);
                this.save();
                this.commit();

                flag = true;
                GoogleAnalyticsUtils.getInstance().onUpgradeItem(getId(), getLevel());
            }
        }
        return flag;
    }

    protected abstract float levelValue(int level);

    protected abstract void initCosts();
}
