/*
 * Scene shown as a child of another scene, reporting each show and each back to SceneManager with
 * the scene being left and the one entered.
 */
package com.zensarel.game.fw.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;

public class ModalScene extends Scene {

	private int sceneType;

	public int getSceneType() {
		return sceneType;
	}

	public ModalScene(int type) {
		this.sceneType = type;

		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		// Front-to-back traversal hands a touch to the topmost touch area first.
		this.setOnAreaTouchTraversalFrontToBack();
	}

	public void stackOn(ModalScene modal) {
		modal.showOn(this);
	}

	public void showOn(Scene parent) {
		this.showOnWith(parent, true);
	}

	public void showOnWith(Scene parent, boolean alertMe) {
		// With alertMe true the parent is still drawn underneath; in both cases the parent stops
		// updating and receiving touches.
		parent.setChildScene(this, !alertMe, true, true);
		SceneManager.notifySceneChange(parent, this);
	}

	@Override
	public void back() {
		// The parent is read before super.back() because AndEngine's back clears it.
		Scene p = this.getParentScene();
		super.back();
		if (null != p) {
			SceneManager.notifySceneChange(this, p);
		}
	}

	public Scene getParentScene() {
		return mParentScene;
	}

	public static IEntity attachDimmer(Entity host, float alpha) {
		Rectangle rect = new Rectangle(0.0f, 0.0f, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, RGame.vbo);
		rect.setColor(0.0f, 0.0f, 0.0f);
		rect.setAlpha(alpha);
		// Attached last, the full-camera black rectangle is drawn over the host's earlier
		// children.
		host.attachChild(rect);
		return rect;
	}

	public void onSceneShown() {
		;
	}

	public void onSceneHidden() {
		;
	}

}
