/*
 * Builds the ScrollPanel's GestureDetector on the Android UI thread, where initGestureDetector
 * posts it, because the detector's internal handler needs a looper thread. Until it runs,
 * handleTouch skips gesture handling.
 */
package com.zensarel.game.fw.widget;

import android.view.GestureDetector;

import org.andengine.ui.activity.BaseGameActivity;

class GestureSetupTask implements Runnable {
	final ScrollPanel owner;
	private final BaseGameActivity activity;

	GestureSetupTask(ScrollPanel parent, BaseGameActivity pActivity) {
		owner = parent;
		activity = pActivity;
	}

	@Override
	public void run() {
		owner.gestureDetector = new GestureDetector(activity, new ScrollGestureListener(this));
	}
}
