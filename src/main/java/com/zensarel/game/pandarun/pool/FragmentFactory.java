package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.effect.BaseSprite;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;

class FragmentFactory extends Pool<BaseSprite> {
	final FragmentPool owner;

	FragmentFactory(FragmentPool owner) {
		this.owner = owner;
	}

	@Override
	protected BaseSprite newObject() {
		return create();
	}

	protected BaseSprite create() {
		// Needs TextureRegionCache to be ready, because sprites are created lazily on first obtain.
		return new BaseSprite(TextureRegionCache.getInstance().getBushSprite());
	}
}
