/*
 * Shows a friend leaderboard on a framed background. The panel holds a scroll list and a sign-in
 * prompt. updateVisibility picks one of the two from the game-services state. When signed in, it
 * copies the public scores into items and has the pooled adapter rebuild its rows, each ranked by
 * position. An empty or missing score list swaps the list for a centred invitation text.
 */
package com.zensarel.game.pandarun.hud;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.PooledShapeList;
import com.zensarel.game.fw.widget.ScrollPanel;
import com.zensarel.game.pandarun.leaderboard.GameServices;
import com.zensarel.game.pandarun.leaderboard.ScoreRecord;
import com.zensarel.game.pandarun.shop3.FriendRankItem;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class FriendsPanel extends Sprite
{
	private ScrollPanel<FriendRankItem> list;
	private PooledShapeList<FriendRankItem> adapter;
	private Text emptyText;

	private SignInPanel emptyHint;

	/**
	 * Local copy of the scores being shown. Rows read from this copy by index, so it must be
	 * filled before the adapter count is set.
	 */
	private Array<ScoreRecord> items = new Array<>();

	public FriendsPanel(Scene scene, String region)
	{
		super(0, 0, TextureRegionCache.findRegion(region + ".png"), RGame.vbo);

		initViews(scene);
	}

	public ScrollPanel<FriendRankItem> getList()
	{
		return list;
	}

	private void initViews(Scene scene)
	{
		// The list is 270 px wide and 20 px shorter than the frame, then centred, which leaves a
		// 10 px margin above and below.
		float listH = getHeight() - 20f;
		float listW = 270f;
		list = new FriendScrollView(FriendsPanel.this, listW, listH, RGame.vbo);
		adapter = new FriendItemAdapter(FriendsPanel.this);
		// Registering with the scene and creating the gesture detector let the list receive
		// touches and scroll gestures.
		list.registerWithScene(scene);
		list.initGestureDetector(RGame.getContext());
		list.setPosition((getWidth() - listW) * 0.5f, (getHeight() - listH) * 0.5f);
		attachChild(list);

		list.setAdapter(adapter);

		emptyHint = new SignInPanel(FriendsPanel.this);
		attachChild(emptyHint);
		emptyHint.setPosition((getWidth() - emptyHint.getContentWidth()) * 0.5f, (getHeight() - emptyHint.getContentHeight()) * 0.5f);
		emptyHint.registerTouchArea(scene);

		String content = "No one in your circles has played Panda Run.\nTell others about this awesome game.";
		// The text is sized to its own length because it never changes. It stays hidden until
		// setItems receives an empty list.
		emptyText = EntityFactory.createTextWithOptions(content, content.length(), FontCache.getBitmapFont("font32.fnt"), this, 0, new TextOptions(HorizontalAlign.CENTER));
		emptyText.setVisible(false);
		EntityFactory.centerOn(emptyText, this);
	}

	public void refreshItems()
	{
		// Reloads avatars only on rows the adapter has already created.
		for (FriendRankItem item : adapter.getShapes())
		{
			item.refreshAvatar();
		}
	}

	final FriendRankItem getDefaultItem()
	{
		return FriendRankItem.create();
	}

	final void bindItem(FriendRankItem view, int index)
	{
		if (items.size > 0)
		{
			// Row index 0 is shown as rank 1. Binding is skipped while items is empty.
			view.bindRow(items.get(index), index + 1);
		}
	}

	private void setItems(Array<ScoreRecord> items)
	{
		// On an empty or null list the previous copy stays in items but the list is hidden.
		if (items == null || items.size <= 0)
		{
			list.setVisible(false);
			emptyText.setVisible(true);
		}
		else
		{
			this.items.clear();
			for (int i = 0; i < items.size; i++)
			{
				this.items.add(items.get(i));
			}
			// The count is set after the copy so every index the adapter asks for exists in items.
			adapter.setCount(this.items.size);
			list.refresh();
		}
	}

	public void updateVisibility()
	{
		// The checkPending result is treated as signed-in. The empty text is hidden first, and
		// setItems shows it again only for an empty list.
		boolean signedIn = GameServices.getInstance().checkPending();
		emptyText.setVisible(false);

		if (signedIn)
		{
			list.setVisible(true);
			emptyHint.setVisible(false);
			setItems(GameServices.getInstance().getPublicScores());
		}
		else
		{
			list.setVisible(false);
			emptyHint.setVisible(true);
			emptyHint.show();
		}
	}
}
