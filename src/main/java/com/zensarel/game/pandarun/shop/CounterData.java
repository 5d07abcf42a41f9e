/*
 * Holds a named counter with a description and a hint, saved as its count in decimal.
 */
package com.zensarel.game.pandarun.shop;

import com.zensarel.game.pandarun.data.property.Property;

public class CounterData extends Property {
	private int count;
	private String name;
	private String description;
	private String hint;

	public CounterData(int slot) {
		super(slot);
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getHint() {
		return hint;
	}

	/**
	 * Negative amounts subtract and the result clamps at zero: a count of 3 plus -5 becomes 0.
	 */
	public void add(int count) {
		this.count += count;

		if (this.count < 0) {
			this.count = 0;
		}
	}

	@Override
	public String toSaveString() {
		// add never leaves a negative count, so null is returned only after fromSaveString loads a
		// negative value.
		return count >= 0 ? String.valueOf(count) : null;
	}

	@Override
	public void fromSaveString(String save) {
		this.count = Integer.parseInt(save);
	}

	public static CounterData create(int id, String name, String description, String hint) {
		final CounterData item = new CounterData(id);
		item.name = name;
		item.description = description;
		item.hint = hint;
		return item;
	}
}
