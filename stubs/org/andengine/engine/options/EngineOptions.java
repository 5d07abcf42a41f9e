// Stand-in for the 2D engine's options, written from the project's call sites: they carry the camera.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

public class EngineOptions {
	private final Camera camera;

	public EngineOptions(final Camera pCamera) {
		this.camera = pCamera;
	}

	public Camera getCamera() {
		return this.camera;
	}
}
