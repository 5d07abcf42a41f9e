/*
 * Lifecycle hook of a VideoAdItem: start loads a video ad. stop switches the row to its no-video
 * state, hiding the buy button, title, subtitle, selector and loading sprite, and showing an
 * enabled retry button and the message text.
 */
package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.pandarun.leaderboard.Lifecycle;

class VideoAdListener implements Lifecycle {

	final VideoAdItem owner;

	VideoAdListener(VideoAdItem owner) {
		this.owner = owner;
	}

	@Override
	public void start() {
		owner.loadVideoAd();
	}

	@Override
	public void stop() {
		owner.subtitle.setVisible(false);
		owner.background.setVisible(true);
		owner.getBuyButton().setVisible(false);
		owner.getBuyButton().setEnabled(false);
		owner.retryButton.setVisible(true);
		owner.retryButton.setEnabled(true);
		owner.loadingSprite.setVisible(false);
		owner.selector.setShown(false);
		owner.title.setVisible(false);
		owner.titleText.setVisible(true);
		owner.titleText.setText("No video available");
	}

}
