package com.zensarel.game.pandarun.scene;

import com.zensarel.game.pandarun.leaderboard.GamePrefs;

/**
 * Gate for the try-it-free prompt on the home screen, kept as a flag in the game preferences.
 */
public class PromptSettings {

	private static PromptSettings instance;

	public static PromptSettings getInstance() {
		// Created on first call; it holds no state of its own.
		if (instance == null) {
			instance = new PromptSettings();
		}
		return instance;
	}

	public boolean isPromptDisabled() {
		// A flag never written reads as false, so the prompt stays on until it is set.
		return GamePrefs.getInstance().getFlag("prompt_disabled", false);
	}
}
