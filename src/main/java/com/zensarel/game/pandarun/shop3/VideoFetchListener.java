package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class VideoFetchListener implements IEntityModifier.IEntityModifierListener {

	final VideoAdItem owner;

	VideoFetchListener(VideoAdItem owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
	}

	/**
	 * Runs when the loading animation ends; each branch reaches stop, so the retry button gets
	 * enabled again.
	 */
	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		// has to call retryCallback, otherwise retry button is disabled
		// forever
		if (!AppUtil.isNetworkAvailable(RGame.getContext())) {
			if (owner.reloadTask != null) {
				owner.reloadTask.stop();
			}
		} else {
			// Ad fetch must happen on the Android UI thread, not the engine update thread.
			RGame.getContext().runOnUiThread(
					new FetchAdRunnable(this));
		}
	}

}
