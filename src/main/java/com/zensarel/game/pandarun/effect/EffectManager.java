/*
 * Keeps up to 15 popup texts and drives them as one group. Popups are reused once they have faded,
 * and the list is kept sorted by alpha, highest first. update advances each popup with the shared
 * time from setTime, and draw renders them.
 */
package com.zensarel.game.pandarun.effect;

import com.badlogic.gdx.utils.Array;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class EffectManager {
	private Array<PopupText> effects = new Array<PopupText>();
	private float time;
	private boolean anyActive;

	public void spawn(Layer layer, float x, float y) {
		PopupText popup = null;
		// Once the list holds 15 popups, the first one with alpha at or below 0 is reused; if none
		// has faded, no popup is shown.
		if (effects.size >= 15) {
			for (int i = 0; i < effects.size; i++) {
				if (effects.get(i).alpha <= 0) {
					popup = effects.get(i);
					break;
				}
			}
		} else {
			popup = new PopupText();
			effects.add(popup);
		}

		if (popup != null) {
			popup.show(layer, x, y);
			sortByPriority(effects);
		}
	}

	public void setTime(float time) {
		this.time = time;
	}

	public boolean isActive() {
		return anyActive;
	}

	public void update(float secElapsed) {
		anyActive = false;

		for (int i = 0; i < effects.size; i++) {
			// The popup's update runs before the check, so every popup keeps advancing even after
			// an earlier one has reported active.
			boolean isActive = effects.get(i).update(secElapsed, time);
			if (!anyActive) {
				anyActive = isActive;
			}
		}
	}

	public void resetAll() {
		for (int i = 0; i < effects.size; i++) {
			effects.get(i).hide();
		}
	}

	private void sortByPriority(Array<PopupText> popups) {
		boolean sorted = true;
		while (sorted) {
			sorted = false;
			for (int i = 0; i < popups.size - 1; i++) {
				if (popups.get(i).alpha < popups.get(i + 1).alpha) {
					PopupText temp = popups.get(i);
					popups.set(i, popups.get(i + 1));
					popups.set(i + 1, temp);
					sorted = true;
				}
			}
		}
	}

	public void draw(GLState pGLState, Camera pCamera, float parentX,
			float parentY) {
		// Walking backwards draws the faintest popups first, so the most opaque ones, at the front
		// of the sorted list, end up on top.
		for (int i = effects.size - 1; i >= 0; i--) {
			effects.get(i).render(pGLState, pCamera, parentX, parentY);
		}
	}

}
