package com.zensarel.game.pandarun.spawn;

import com.zensarel.game.pandarun.actors.Panda;

/**
 * Hooks through which the player steers the spawner: stopping, freezing and skipping obstacles,
 * banners, the run speed and the player's state.
 */
public interface GameSettings
{
	public void setStopped(boolean stopped);

	public void setIgnoreObstacles(boolean ignore);

	public void setSpawnFrozen(boolean frozen);

	public void postBanner(String title, String message);

	public float getRunSpeed();

	public void reset();

	public void setPlayerState(Panda.PandaState state);

	public void onProgress(float progress, Panda.PandaState state);
}
