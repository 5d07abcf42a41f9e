/*
 * Boolean setting saved as "1" or "0". Loading treats any nonzero integer as true and throws
 * NumberFormatException on non-numeric text.
 */
package com.zensarel.game.pandarun.data.property;

public class BooleanProperty extends Property {
	private boolean enabled;

	public BooleanProperty(int slot) {
		super(slot);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String toSaveString() {
		return enabled ? String.valueOf(1) : String.valueOf(0);
	}

	@Override
	public void fromSaveString(String s) {
		enabled = Integer.parseInt(s) != 0;
	}
}
