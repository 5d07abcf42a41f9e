// Stand-in for the 2D engine's heads-up display, written from the project's call sites.
// A scene fixed to the camera; the engine updates it after the scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
