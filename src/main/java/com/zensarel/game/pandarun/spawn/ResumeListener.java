/*
 * Tutorial step callback that clears the given tutorial dialog's busy flag when run, created with
 * one MapSpawner.
 */
package com.zensarel.game.pandarun.spawn;

import com.zensarel.game.pandarun.scene.Tutorial;

class ResumeListener implements Tutorial.StepCallback
{
	final MapSpawner owner;
	private final Tutorial dialog;

	ResumeListener(MapSpawner owner, Tutorial dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.setBusy(false);
	}
}
