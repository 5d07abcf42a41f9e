/*
 * Keeps a level configuration created lazily: ensureInitialized calls init on first use, and init
 * builds a fresh LevelConfig each time.
 */
package com.zensarel.game.pandarun.spawn;

public class StatsHolder
{
	private LevelConfig config;
	private boolean initialized;
	
	public void init()
	{
		initialized = true;
		config = new LevelConfig();
	}
	
	public LevelConfig getConfig()
	{
		if(!initialized)
		{
			
		}
		return null;
	}
	
	public void ensureInitialized(int index, float distance, float speed, int obstacle)
	{
		if(!initialized)
		{
			init();
		}
	}
}
