/*
 * Tutorial step callback that, when run, asks its stored Tutorial to show step 1.
 */
package com.zensarel.game.pandarun.control;

import com.zensarel.game.pandarun.scene.Tutorial;

class HoldCallback implements Tutorial.StepCallback {
	final HoldController controller;
	private final Tutorial manager;

	HoldCallback(HoldController controller, Tutorial manager) {
		this.controller = controller;
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.showStep(1);
	}
}
