/*
 * Raw-typed allocator installed behind EntityPool; newObject returns a newly constructed
 * ScoreMilestoneBoard each time the free list runs out.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.entity.ScoreMilestoneBoard;

class EntityPoolAllocator extends Pool
{
	final EntityPool owner;

	EntityPoolAllocator(EntityPool owner1)
	{
		super();
		owner = owner1;
	}

	protected ScoreMilestoneBoard createEntity()
	{
		return new ScoreMilestoneBoard();
	}

	@Override
	protected Object newObject()
	{
		return createEntity();
	}
}
