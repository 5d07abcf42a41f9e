/*
 * Declares an empty class with no fields or methods, so it carries no state.
 */
package com.zensarel.game.pandarun.layer;

public class Token {
}
