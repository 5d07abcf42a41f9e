/*
 * Allocator behind ComboEntityPool: each call to newObject, made when the pool's free list is
 * empty, constructs a fresh ScoreMilestoneBoard.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.entity.ScoreMilestoneBoard;

class ComboEntityAllocator extends Pool<ScoreMilestoneBoard>
{
	final ComboEntityPool owner;

	ComboEntityAllocator(ComboEntityPool owner1)
	{
		super();
		owner = owner1;
	}

	protected ScoreMilestoneBoard createComboEntity()
	{
		return new ScoreMilestoneBoard();
	}

	@Override
	protected ScoreMilestoneBoard newObject()
	{
		return createComboEntity();
	}
}
