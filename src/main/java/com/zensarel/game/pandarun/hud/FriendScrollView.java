/*
 * Configures the friend leaderboard scroll area and leaves press handling to ScrollPanel.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.widget.ScrollPanel;
import com.zensarel.game.pandarun.shop3.FriendRankItem;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FriendScrollView extends ScrollPanel<FriendRankItem>
{
	final FriendsPanel owner;

	FriendScrollView(FriendsPanel owner, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pWidth, pHeight, pVertexBufferObjectManager);
		this.owner = owner;
	}

	@Override
	public void onSetup()
	{
		// Lays rows out in one column with 2 px of top padding, no side or bottom padding, and 3
		// px between rows.
		paddingTop = 2;
		paddingBottom = 0;
		paddingLeft = 0;
		paddingRight = paddingLeft;

		spacingX = 2;
		spacingY = 3;

		columnCount = 1;
		orientation = 1;
	}

	@Override
	protected void onItemPressed(float pRelativeX, float pRelativeY, int pItemIndex, FriendRankItem pItem)
	{
		super.onItemPressed(pRelativeX, pRelativeY, pItemIndex, pItem);
	}
}
