/*
 * Scene of type 20, drawn with no background, that shows a centered bitmap-font counter and starts
 * it each time the scene is shown. While the counter runs, back() is ignored. When it finishes,
 * CountdownListener calls forceBack to leave the scene anyway.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.scene.BaseScene;
import com.zensarel.game.fw.widget.CountdownText;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.IFont;

public class ReviveCountdownScene extends BaseScene {
	private CountdownText counter;

	public ReviveCountdownScene(Camera camera) {
		super(20, camera);
		setBackgroundEnabled(false);
		IFont font = FontCache.getBitmapFont("revivefont.fnt");
		counter = new CountdownText(font, 1, RGame.vbo);
		counter.setText("1");
		EntityFactory.centerIn(counter, camera.getWidth(), camera.getHeight());
		attachChild(counter);
	}

	@Override
	public void back() {
		// Back requests are dropped while the counter runs, so the countdown can't be cut short
		// from outside.
		if (!counter.isRunning()) {
			super.back();
		}
	}

	@Override
	public void showOn(Scene sceneParent) {
		super.showOn(sceneParent);
		// A new listener is made on each showing, and the counter starts only after the base
		// showOn has run.
		counter.start(3, 1f, new CountdownListener(this));
	}

	// Leaves the scene even while the countdown is still running.
	void forceBack() {
		super.back();
	}

}
