/*
 * Allocator behind WaterPool: newObject constructs a new ScrollingGround whenever the free list is
 * empty.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.background.ScrollingGround;

class WaterPoolAllocator extends Pool<ScrollingGround>
{
	final WaterPool	owner;

	WaterPoolAllocator(WaterPool owner1)
	{
		super();
		owner = owner1;
	}

	protected ScrollingGround createWaterEntity()
	{
		return new ScrollingGround();
	}

	@Override
	protected ScrollingGround newObject()
	{
		return createWaterEntity();
	}
}
