/*
 * Posted to the UI thread by VideoFetchListener. It reads the stored video count, logs it, then
 * stops the owning VideoAdItem's reloadTask, and a count of 10 or more takes the first branch.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;

class FetchAdRunnable implements Runnable {

	final VideoFetchListener owner;

	FetchAdRunnable(VideoFetchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Both branches call stop; only the first checks reloadTask for null.
		int c = GamePrefs.getInstance().getVideoCount();
		AppLog.info("VideoAdsItem::fetchAd() - c = ", c);
		if (c >= 10) {
			if (owner.owner.reloadTask != null) {
				owner.owner.reloadTask.stop();
			}
		} else {

			owner.owner.reloadTask.stop();
		}
	}

}
