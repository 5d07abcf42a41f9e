package com.zensarel.game.fw.activity;

import com.zensarel.game.fw.factory.BackgroundTask;
import com.zensarel.game.fw.factory.BatchTask;

import org.andengine.util.call.Callback;

/**
 * When the splash ends, loads the game on a worker thread, then checks the ads setting and reports
 * the end of loading on the UI thread.
 */
class GameLoader implements Callback<Void>, BackgroundTask {
	final RGame game;

	GameLoader(RGame game) {
		this.game = game;
	}

	@Override
	public void onCallback(Void value) {
		// The splash has ended, so BatchTask runs e() away from the UI thread.
		new BatchTask().execute(this);
	}

	@Override
	public void runInBackground() {
		game.e();
	}

	@Override
	public void onFinished() {
		// The ads check d() always runs before onFinishedLoaded().
		game.d();
		game.onFinishedLoaded();
	}
}
