/*
 * Declares an empty class with no members and no quest base type.
 */
package com.zensarel.game.pandarun.l;

public class PlaceholderQuest {
}
