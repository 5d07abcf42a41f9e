/*
 * Declares an empty public class with no fields or methods.
 */
package com.zensarel.game.pandarun.effect;

public class EmptyMarker {
}
