/*
 * Contract for objects that can be started and stopped, with no arguments and no results.
 */
package com.zensarel.game.pandarun.leaderboard;

public interface Lifecycle
{
	public abstract void start();

	public abstract void stop();
}
