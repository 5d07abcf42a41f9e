package com.zensarel.game.fw.factory;

/**
 * Stores player settings and progress.
 */
public interface PreferenceStore {
	int getInt(String name);
	void setLevel(int level);
	void setSound(boolean enable);
	boolean isSound();
	void setName(String name);
	void setMusic(boolean enable);
	boolean isMusic();
	void setVibration(boolean enable);
	boolean isVibration();
	void setNotification(boolean enable);
	boolean isNotification();
	void setTutorial(boolean enable);
	boolean isTutorial();
	void setAds(boolean enable);
	boolean isAds();
	void reset();
	int getLevel();
}
