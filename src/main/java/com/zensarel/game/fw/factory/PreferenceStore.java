package com.zensarel.game.fw.factory;

/**
 * Stores player settings and progress.
 */
public interface PreferenceStore {
	int getCounter(String name);
	void addPlayCount(int count);
	void setSound(boolean enable);
	boolean isSound();
	void incrementCounter(String name);
	void setMusic(boolean enable);
	boolean isMusic();
	void setVibration(boolean enable);
	boolean isVibration();
	void setSoundEnabled(boolean enable);
	boolean isHdGraphics();
	void setMusicEnabled(boolean enable);
	boolean isSoundEnabled();
	void setHdGraphics(boolean enable);
	boolean isMusicEnabled();
	void commitPending();
	int getPlayCount();
}
