/*
 * Empty class with no members.
 */
package com.zensarel.game.pandarun.platform.variant;

public class PlaceholderPlatform {
}
