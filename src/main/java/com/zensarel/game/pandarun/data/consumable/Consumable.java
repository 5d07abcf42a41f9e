/*
 * Base for shop items that the player holds a bounded count of, saved as that count. Subclasses
 * set the limit and the price in configure, which the constructor calls; getState holds the price
 * that tryUse charges. tryUse buys one unit when the stock is below the limit and the wallet
 * covers the price. If the stock is full it returns false; if coins are short it opens the
 * not-enough-coins popup.
 */
package com.zensarel.game.pandarun.data.consumable;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.data.StatefulEntity;
import com.zensarel.game.pandarun.hud.ScoreLabel;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;
import com.zensarel.game.pandarun.scene.MysteryBoxPopup;
import com.zensarel.game.pandarun.scene.NotEnoughCoinsPopup;
import com.zensarel.game.pandarun.shop2.GameData;

import java.util.Locale;

public abstract class Consumable extends StatefulEntity {
	
	private int amount;
	private int maxAmount;

	public Consumable(int id) {
		super(id);
		
		// configure runs before any subclass field initializers, so an initializer on a subclass
		// field would overwrite what configure set there.
		configure();
	}

	public int getAmount() {
		return amount;
	}

	protected void setAmount(int amount) {
		// The amount is clamped to 0..max, so the limit must be set first, or every amount clamps
		// to the default max of 0.
		if(amount >= getMaxAmount()) {
			amount = getMaxAmount();
		}
		
		this.amount = amount < 0 ? 0 : amount;
	}

	public int getMaxAmount() {
		return maxAmount;
	}

	protected void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}

	public String getDescription() {
		return String.format(Locale.US, "You have: %d", amount);
	}

	public void add(int amount) {
		setAmount(getAmount() + amount);
	}

	public void reset() {
		// Passing the negated amount clamps to 0, which empties the stock.
		setAmount(-getAmount());
	}

	@Override
	public String toSaveString() {
		return String.valueOf(amount);
	}

	@Override
	public void fromSaveString(String s) {
		// The saved amount is stored as read, without the 0..max clamp.
		amount = Integer.parseInt(s);
	}

	public boolean consume() {
		final int leftAmount = getAmount();
		boolean success = true;
			
		if(leftAmount > 0) {
			setAmount(leftAmount - 1);
		} else {
			success = false;
		}
		
		return success;
	}
	
	public boolean tryUse() {
		boolean success = true;
		
		if(getAmount() >= getMaxAmount()) {
			success = false;
		} else  {
			final long coins = GameData.getInstance().getCoins().getCoins();
			// A positive cost is the shortfall: a price of 1000 with 600 coins gives 400, which
			// the popup receives along with the balance.
			final long cost = getState() - coins;
			
			if(cost > 0) {
				success = false;
				
				SceneManager.attachScene(SceneManager
						.findScene(NotEnoughCoinsPopup.class).show(
								cost, coins));
			} else {
				GameData.getInstance().getCoins().addCoins(-getState());
				
				ScoreLabel.refreshAll();
				
				// A mystery box is not stocked: buying one resets the popup's box instead of
				// adding a unit.
				if(this instanceof MysteryBox) {
					SceneManager.findScene(MysteryBoxPopup.class).resetBox().hide();
				} else {
					add(1);
					save();
					
					commit();
				}
				
				GoogleAnalyticsUtils.getInstance().onBuyItem(getName());
			}
		}
		
		return success;
	}
	
	public abstract String getRewardIconName();
	
	protected abstract void configure();
}
