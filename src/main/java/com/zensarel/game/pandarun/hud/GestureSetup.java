/*
 * Runnable that GridView.installGestureDetector posts to the UI thread to build the grid's
 * GestureDetector there; until it runs, onTouch ignores input.
 */
package com.zensarel.game.pandarun.hud;

import android.view.GestureDetector;

import org.andengine.ui.activity.BaseGameActivity;

class GestureSetup implements Runnable
{
	final GridView grid;
	private final BaseGameActivity activity;

	GestureSetup(GridView grid, BaseGameActivity ga)
	{
		this.grid = grid;
		this.activity = ga;
	}

	@Override
	public void run()
	{
		grid.gestureDetector = new GestureDetector(activity, new GestureHandler(this));
	}
}
