/*
 * Holds an int XORed with a per-instance random key from 10 to 999; get applies the same XOR to
 * recover it.
 */
package com.zensarel.game.fw.factory;

import com.badlogic.gdx.math.MathUtils;

public class GuardedInt {
	private int key = MathUtils.random(10, 999);
	private int stored;

	public GuardedInt() {
		set(0);
	}
	
	public int get() {
		return stored ^ key;
	}
	
	public void set(int value) {
		stored= key ^ value;
	}

}
