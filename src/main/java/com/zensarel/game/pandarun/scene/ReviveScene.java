/*
 * Panel scene 22 is built once in buildContent: a back button, a FriendsPanel whose list is
 * registered for scrolling, and a title placed from the panel's x. The panel refreshes its
 * visibility both when the scene enables its items and whenever the leaderboard reports new scores
 * through ScoreListener. Because of this, buildContent must have created the panel before either
 * callback arrives.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;
import com.zensarel.game.pandarun.hud.FriendsPanel;
import com.zensarel.game.pandarun.leaderboard.GameServices;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;

/**
 * Scene 22, opened by the home friends button: the friends leaderboard, or the sign-in hint when
 * signed out. Leaderboard score changes refresh it.
 */
public class ReviveScene extends PanelScene implements GameServices.ScoreListener {

	private FriendsPanel frame;

	public ReviveScene(Camera camera) {
		super(22, camera);
	}

	@Override
	protected void buildContent() {
		buildPanel(null);

		IEntity root = getContent();

		TouchScaleButton back = EntityFactory.createButtonAttached("b_back", root, this, new TapListener() {

			@Override
			public void onTap(TouchScaleButton button) {
				back();
			}
		});
		EntityFactory.centerHorizontally(PANEL_WIDTH, back);
		EntityFactory.stackVerticallyCentered(168, 0, back);

		frame = new FriendsPanel(this, "frame_huge");
		root.attachChild(frame);
		frame.setPosition(20, 90);
		// Registering the list lets the scene's scroll handling drive the panel's contents.
		addScrollItem(frame.getList());

		Text title = EntityFactory.createTextAttached("Friends", FontCache.getBitmapFont("font50.fnt"), root, 0);
		title.setPosition(frame.getX() + 10, 40);
	}

	@Override
	public void back() {
		slideOut();
	}

	/**
	 * The base class enables the items first, and the panel's own visibility refresh is applied
	 * after it.
	 */
	@Override
	protected void enableItems() {
		super.enableItems();
		frame.updateVisibility();
	}

	@Override
	public void onScoresChanged() {
		frame.updateVisibility();
	}
}
