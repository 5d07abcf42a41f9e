/*
 * Feeds the friend list from FriendsPanel. New rows come from the panel's getDefaultItem, and each
 * row shown at a position is bound through the panel's bindItem with that position.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.PooledShapeList;
import com.zensarel.game.pandarun.shop3.FriendRankItem;

class FriendItemAdapter extends PooledShapeList<FriendRankItem>
{
	final FriendsPanel owner;

	FriendItemAdapter(FriendsPanel owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	protected void prepareShape(FriendRankItem pShape, int pPosition)
	{
		bindItem(pShape, pPosition);
	}

	@Override
	protected FriendRankItem createShape()
	{
		return createItem();
	}

	protected FriendRankItem createItem()
	{
		return owner.getDefaultItem();
	}

	protected void bindItem(FriendRankItem view, int position)
	{
		owner.bindItem(view, position);
	}
}
