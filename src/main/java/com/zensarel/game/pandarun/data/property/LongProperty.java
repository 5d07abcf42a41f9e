/*
 * Long setting saved as its decimal string. Loading non-numeric or out-of-range text throws
 * NumberFormatException.
 */
package com.zensarel.game.pandarun.data.property;

public class LongProperty extends Property {
	private long value;

	public LongProperty(int slot) {
		super(slot);
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	@Override
	public String toSaveString() {
		return String.valueOf(value);
	}

	@Override
	public void fromSaveString(String s) {
		value = Long.parseLong(s);
	}
}
