package com.zensarel.game.fw.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

/**
 * Scene with the camera it lays itself out in, and hooks for being shown over a parent and for
 * becoming the engine's scene again.
 */
public class BaseScene extends ModalScene {

	public Camera camera;

	public BaseScene(int type, Camera camera) {
		super(type);
		this.camera = camera;
	}

	/**
	 * Every way of showing this scene over a parent goes through onShow.
	 */
	@Override
	public void showOn(Scene parent) {
		// Every showOn goes through onShow, so subclass preparation always runs before the scene
		// is attached.
		onShow(parent);
	}

	/**
	 * Shows this scene over parent; subclasses prepare themselves and call super.
	 */
	public void onShow(Scene parent) {
		// Overrides must call super, or the scene is never attached.
		super.showOn(parent);
	}

	public void show(Scene parent) {
		showOn(parent);
	}

	/**
	 * Runs when this scene becomes the engine's scene again, after the scene that covered it has
	 * gone.
	 */
	public void hide() {
	}

	@Override
	public void onSceneShown() {
		// hide() runs when this scene becomes the engine's scene again, not when it leaves the
		// screen.
		hide();
	}
}
