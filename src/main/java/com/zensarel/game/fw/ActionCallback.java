package com.zensarel.game.fw;

/**
 * Starts a store purchase of the product and reports the result to the callback.
 */
public interface ActionCallback<T> {
	/**
	 * Exactly this kind of handler is what RGame.b() returns, and it may be null without billing.
	 */
	void onAction(T product, TextCallback callback);
}
