/*
 * Singleton ShapePool of BaseSprite fragments built by FragmentFactory; getInstance returns null
 * until init runs.
 */
package com.zensarel.game.pandarun.pool;

import com.zensarel.game.pandarun.effect.BaseSprite;

public class FragmentPool extends ShapePool<BaseSprite> {
	private static FragmentPool instance;

	private FragmentPool() {
		initPool();
	}

	public static void init() {
		instance = new FragmentPool();
	}

	public static FragmentPool getInstance() {
		return instance;
	}

	private void initPool() {
		super.setPool(new FragmentFactory(this));
	}
}
