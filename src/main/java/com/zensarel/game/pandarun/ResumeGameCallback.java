/*
 * Given to ServerClock.initAndFetch in PandaRun.e. When called it refreshes the quest factory, and
 * when a server time is available it resets the daily video count on a new day and passes that
 * time to the outfits.
 */
package com.zensarel.game.pandarun;

import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.leaderboard.ServerClock;

import org.andengine.util.call.Callback;

class ResumeGameCallback implements Callback
{
	final PandaRun activity;
	
	ResumeGameCallback(PandaRun activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCallback(Object pCallbackValue) {
		// Any non-null value makes this cast throw ClassCastException; the value is handed on but
		// never read.
		final Void nothing = (Void)pCallbackValue;
		
		
		resumeSavedGame(nothing);
	}
	
	public void resumeSavedGame(Void pCallbackValue)
	{
		if (QuestManager.getInstance() != null) 
		{
			QuestManager.getInstance().getQuestFactory().update();
		}
		
		// game data update here
		ServerClock serverClock = ServerClock.getInstance();
		// Server time is used only when the clock exists and is not waiting for a fetch, so a
		// stale time cannot reset counts or change outfits.
		if (serverClock != null && !serverClock.isNeedsFetch())
		{
			GamePrefs gamePrefs = GamePrefs.getInstance();
			if (gamePrefs != null) 
			{
				// The daily video count is reset when the last stored server time and the current one
				// fall on different days.
				if(AppUtil.isDifferentDay(gamePrefs.getLastServerTime(), serverClock.getCurrentServerTime()))
				{
					gamePrefs.resetVideoCount();							
				}
			}
			
			// init outfit vip
			GameData gameData = GameData.getInstance();
			if(gameData != null)
			{
				// Receives the current server time; this runs whether or not the day changed.
				gameData.getOutfits().applyScore(serverClock.getCurrentServerTime());
			}							
		}
	}
}
