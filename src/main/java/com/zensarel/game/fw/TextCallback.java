package com.zensarel.game.fw;

/**
 * Result of a purchase: the market product id on success, a message for the user on failure.
 */
public interface TextCallback {
	void onSuccess(String productId);

	/**
	 * The message is text to show the user, not an error code.
	 */
	void onFailure(String message);
}
