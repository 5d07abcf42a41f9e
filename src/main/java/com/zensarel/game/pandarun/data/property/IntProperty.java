/*
 * Integer setting saved as its decimal string. Loading non-numeric or out-of-range text throws
 * NumberFormatException.
 */
package com.zensarel.game.pandarun.data.property;

public class IntProperty extends Property {
	private int value;
	
	public IntProperty(int slot) {
		super(slot);
	}

	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public String toSaveString() {
		return String.valueOf(value);
	}

	@Override
	public void fromSaveString(String s) {
		value = Integer.parseInt(s);
	}
}
