/*
 * Takes sprites from the shared PlayerPool and tracks the ones in use. obtain gives z-indexes 0,
 * 1, 2 and so on, and release gives falling ones (0, -1, -2) before hiding and returning the
 * sprite. sortParent applies the order.
 */
package com.zensarel.game.pandarun.effect;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.pool.PlayerPool;

import org.andengine.entity.IEntity;

public class SpritePool {
	private Array<BaseSprite> active;
	private int releaseCount;
	private IEntity parent;
	private int nextZ;

	public SpritePool(IEntity parent, SpriteConfig config) {
		this.parent = parent;
		this.active = new Array<>();
		this.releaseCount = 0;
		this.nextZ = 0;
	}

	public void sortParent() {
		if (parent != null) {
			parent.sortChildren();
		}
	}

	public BaseSprite obtain() {
		BaseSprite ret = PlayerPool.getInstance().obtain();
		ret.reset();
		ret.setVisible(true);
		ret.setZIndex(nextZ++);
		active.add(ret);
		return ret;
	}

	public void release(BaseSprite bSprite) {
		// The match is by identity, so releasing a sprite that is not active, or releasing one
		// twice, does nothing.
		if (active.removeValue(bSprite, true)) {
			bSprite.setZIndex(releaseCount);
			bSprite.setVisible(false);
			PlayerPool.getInstance().release((EffectEntity) bSprite);
			releaseCount--;
		}
	}

	public void reset() {
		releaseCount = 0;
		nextZ = 0;
	}
}
