// Stand-in for Google Play games services (com.google.android.gms.games): the signed-in player.
package com.google.android.gms.games;

public class Player {
	private final String playerId;
	private final String displayName;

	public Player(String playerId, String displayName) {
		this.playerId = playerId;
		this.displayName = displayName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The local player has no avatar. */
	public String getIconImageUrl() {
		return null;
	}
}
