/*
 * Declares an empty public class with no members.
 */
package com.zensarel.game.pandarun.control;

public class Placeholder {}
