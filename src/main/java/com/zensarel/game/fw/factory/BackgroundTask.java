/*
 * Work split into a background step and a later completion step, in the form BatchTask runs it.
 */
package com.zensarel.game.fw.factory;

public interface BackgroundTask {
	
	public void runInBackground();
	
	public void onFinished();
	
}
