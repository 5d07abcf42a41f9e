/*
 * Casts the value given to onCallback to Boolean and hands it to AdManager.showBanner; PandaRun.d
 * gives an instance of this class to InHouseAdsCheckTask.
 */
package com.zensarel.game.pandarun;

import com.zensarel.game.fw.ads.AdManager;

import org.andengine.util.call.Callback;

class AdSettingCallback implements Callback {

	final PandaRun activity;
	
	AdSettingCallback(final PandaRun activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCallback(Object pCallbackValue) 
	{
		// A value that is not a Boolean makes this cast throw ClassCastException.
		applyAdSetting((Boolean) pCallbackValue);
	}
	
	public void applyAdSetting(Boolean value)
	{
		AdManager.showBanner(value);
	}

}
