package com.zensarel.game.config;

/**
 * Build switches.
 */
public final class AppFlags {

	/** Verbose analytics logging. */
	public static boolean isLoggingEnabled() {
		// Always false, so verbose analytics logging never runs.
		return false;
	}

	/** In-app billing stays on. */
	public static boolean isBillingDisabled() {
		// Always false, so billing code paths stay active.
		return false;
	}
}
