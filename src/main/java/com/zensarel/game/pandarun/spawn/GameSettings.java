package com.zensarel.game.pandarun.spawn;

import com.zensarel.game.pandarun.actors.Panda;

/**
 * Settings and progress hooks that the game calls; Panda.PandaState is used as the difficulty
 * value.
 */
public interface GameSettings
{
	public void setMusicEnabled(boolean enabled);

	public void setSoundEnabled(boolean enabled);

	public void setVibration(boolean enabled);

	public void putString(String key, String value);

	public float getVolume();

	public void reset();

	public void setDifficulty(Panda.PandaState difficulty);

	public void onProgress(float progress, Panda.PandaState difficulty);
}
