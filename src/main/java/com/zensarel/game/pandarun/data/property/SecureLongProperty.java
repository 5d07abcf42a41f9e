/*
 * Long setting held in memory XOR-ed with a constant; set and get each apply the XOR, so the two
 * cancel. The XOR-ed form is passed through StringCipher to save and load it.
 */
package com.zensarel.game.pandarun.data.property;

import com.zensarel.game.pandarun.leaderboard.StringCipher;

public class SecureLongProperty extends Property {
	private static final int KEY = 11;

	private long value;

	public SecureLongProperty(int slot) {
		super(slot);
		
		setValue(0);
	}

	public long getValue() {
		return value ^ KEY;
	}

	public void setValue(long value) {
		this.value = KEY ^ value;
	}

	@Override
	public String toSaveString() {
		return StringCipher.getInstance().encrypt(String.valueOf(value));
	}

	@Override
	public void fromSaveString(String s) {
		value = Long.parseLong(StringCipher.getInstance().decrypt(s));
	}
}
