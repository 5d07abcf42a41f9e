// Stand-in for the 2D engine's engine, written from the project's call sites.
// onUpdate advances the root scene and then the camera's HUD by the given time. Nothing is drawn;
// the activity calls onUpdate from ticks on the main looper.
package org.andengine.engine;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
	private final Camera camera;
	private Scene scene;

	public Engine(final EngineOptions pEngineOptions) {
		this.camera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.camera;
	}

	public Scene getScene() {
		return this.scene;
	}

	public void setScene(final Scene pScene) {
		this.scene = pScene;
	}

	public void onUpdate(final long pNanosecondsElapsed) throws InterruptedException {
		final float seconds = pNanosecondsElapsed / 1000000000f;
		if (this.scene != null) {
			this.scene.onUpdate(seconds);
		}
		final HUD hud = this.camera.getHUD();
		if (hud != null) {
			hud.onUpdate(seconds);
		}
	}
}
