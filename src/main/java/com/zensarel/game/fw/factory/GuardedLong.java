/*
 * Holds a long XORed with a per-instance random int key (widened to long); get repeats the XOR to
 * recover it.
 */
package com.zensarel.game.fw.factory;

import com.badlogic.gdx.math.MathUtils;

public class GuardedLong {
	private int key = MathUtils.random(10, 999);
	private long stored;

	public GuardedLong() {
		set(0);
	}
	
	public long get() {
		return stored ^ key;
	}
	
	public void set(long value) {
		stored= key ^ value;
	}
}
