/*
 * Runs a batch of BackgroundTask objects in one AsyncTask. Each runInBackground runs in order on
 * the worker thread, then each onFinished runs in order on the UI thread.
 */
package com.zensarel.game.fw.factory;

import android.os.AsyncTask;

public class BatchTask extends AsyncTask<BackgroundTask, Void, Boolean> {
	
	BackgroundTask[] tasks;
	
	@Override
	protected Boolean doInBackground(BackgroundTask... params) {
		return runTasks(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		finishTasks(result);
	}
	
	protected Boolean runTasks(BackgroundTask... params) {
		// Kept so that finishTasks, which runs later on the UI thread, reaches the same tasks.
		tasks = params;
		for (BackgroundTask task : params) {
			task.runInBackground();
		}
		return true;
	}
	
	protected void finishTasks(Boolean result) {
		int n = tasks.length;
		for (int i = 0; i < n; i++) {
			tasks[i].onFinished();
		}
	}
	
}
