/*
 * Tap handler for one TimeSyncScene navigation button. Its index picks a scene type from the
 * shared array, and the modal scene of that type is shown on the owner's parent scene.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.scene.ModalScene;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;

import org.andengine.entity.scene.Scene;

class SceneSwitchListener implements TapListener {
	private final int index;
	private final int[] buttonScenes;
	final TimeSyncScene owner;

	SceneSwitchListener(TimeSyncScene owner, int[] buttonScenes, int index) {
		this.owner = owner;
		this.buttonScenes = buttonScenes;
		this.index = index;
	}

	@Override
	public void onTap(TouchScaleButton button) {
		Scene parentScene = owner.getParentScene();
		ModalScene modal = SceneManager.getScene(buttonScenes[index]);
		if (modal != null) {
			// When the owner has no parent, the scene of type 3 hosts it instead; a type that
			// SceneManager can't supply makes the tap do nothing.
			if (parentScene != null) {
				modal.showOn(parentScene);
			} else {
				modal.showOn((Scene) SceneManager.getScene(3));
			}
		}
	}
}
