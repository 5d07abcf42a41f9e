/*
 * Fetches a time value from TimeUtils.fetchServerTime on a worker thread and hands it to the
 * callback on the UI thread.
 */
package com.zensarel.game.fw.factory;

import android.os.AsyncTask;

import org.andengine.util.call.Callback;

public class ElapsedTimeTask extends AsyncTask<Void, Void, Void> {
	
	private Callback<Long> callback;
	/**
	 * Written on the worker thread and read in onPostExecute, which AsyncTask runs only after
	 * doInBackground returns.
	 */
	private long elapsed;
	
	@Override
	protected Void doInBackground(Void... params) {
		return measureElapsed(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		notifyCallback(result);
	}
	
	public ElapsedTimeTask(Callback<Long> targetCallback) {
		callback = targetCallback;
	}
	
	protected void notifyCallback(Void result) {
		if (callback != null) {
			callback.onCallback(elapsed);
		}
	}
	
	protected Void measureElapsed(Void... params) {
		elapsed = TimeUtils.fetchServerTime();
		return null;
	}
	
}
