/*
 * Keeps the outfit catalogue and records which outfit is equipped. The equipped outfit is stored
 * as an id in slot 0 and resolved by scanning the list in slot 1 for the child with that slot
 * number, so an outfit's list position and id differ. selectOutfit() writes a new id straight to
 * storage, and applyScore() passes a run's score to every outfit's cooldown.
 */
package com.zensarel.game.pandarun.shop2;

import com.zensarel.game.pandarun.data.UpgradeInfo;
import com.zensarel.game.pandarun.data.property.IntProperty;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.shop.CooldownData;
import com.zensarel.game.pandarun.shop.Prize;

public class OutfitShop extends PropertyGroup {
	private static final int SLOT_SELECTED = 0;
	private static final int SLOT_LIST = 1;

	private PropertyGroup outfits;

	public OutfitShop(int slot) {
		super(slot);

		// Defaults the equipped id to 1, the id of the first list entry, which is also the outfit
		// equipDefault() picks.
		addChild(new IntProperty(SLOT_SELECTED)).setValue(1);

		outfits = addChild(new PropertyGroup(SLOT_LIST));
		outfits.addChild(CooldownData.create(1, "Teemo", "Standard jungle outfit!", "_s2", "i_suit_jungle", 0, null, null, false));
		outfits.addChild(CooldownData.create(0, "Warrior", "Standard panda warrior outfit!", "_s1", "i_suit_strawhat", 0, Prize.create(0, 5), null, false));
		outfits.addChild(CooldownData.create(2, "Baby", "Baby description", "_s9", "i_suit_baby", 0, Prize.create(1, 50), UpgradeInfo.forPowerUp(7, 2), false));
		outfits.addChild(CooldownData.create(6, "Hellboy", "Increase multiplier by %d level", "_s5", "i_suit_hell", 50000, null, UpgradeInfo.forFreeRevive(), false));
		outfits.addChild(CooldownData.create(7, "Litle Ninja", "Ninja Revenge description", "_s3", "i_suit_ninja", 0, Prize.create(2, 25), UpgradeInfo.forPowerUp(6, 1), false));
		outfits.addChild(CooldownData.create(8, "Santa", "Increase coin collected by %d%", "_s6", "i_suit_santa", 25000, null, UpgradeInfo.forCoinBonus(25), false));
		outfits.addChild(CooldownData.create(9, "Wizard", "Shield lasts d% longer", "_s4", "i_suit_wizard", 7500, null, UpgradeInfo.forPowerUp(8, 1), false));
		outfits.addChild(CooldownData.create(3, "Mexican", "Mehico description", "_s8", "i_suit_mehico", 15000, null, UpgradeInfo.forScoreMultiplier(2), false));
	}

	private int selectedId() {
		return findChild(SLOT_SELECTED, IntProperty.class).getValue();
	}

	public CooldownData selectedOutfit() {
		int id = selectedId();

		for (int i = 0; i < outfits.getChildCount(); i++) {
			if (outfits.getChild(i).getSlot() == id) {
				return (CooldownData) outfits.getChild(i);
			}
		}

		return null;
	}

	/**
	 * Returns the list position, not the id; for example, id 0 sits at position 1. An unknown id
	 * falls back to position 0, whereas selectedOutfit() returns null for it.
	 */
	public int selectedIndex() {
		int id = selectedId();

		for (int i = 0; i < outfits.getChildCount(); i++) {
			if (outfits.getChild(i).getSlot() == id) {
				return i;
			}
		}

		return 0;
	}

	public void selectOutfit(int outfitId) {
		if (selectedId() == outfitId) {
			return;
		}

		IntProperty selected = findChild(SLOT_SELECTED, IntProperty.class);
		selected.setValue(outfitId);
		// Saves and commits right away without the isPersistEnabled() check that CoinWallet makes.
		selected.save();
		selected.commit();
	}

	public PropertyGroup getOutfits() {
		return outfits;
	}

	/**
	 * Takes whatever is first in the list (id 1 as built) and selects it by its slot. If that
	 * outfit is already selected, nothing is written.
	 */
	public CooldownData equipDefault() {
		CooldownData data = (CooldownData) getOutfits().getChild(0);
		selectOutfit(data.getSlot());
		return data;
	}

	public void applyScore(long score) {
		for (int i = 0; i < outfits.getChildCount(); i++) {
			((CooldownData) outfits.getChild(i)).startCooldown(score);
		}
	}
}
