/*
 * Empty public class with no fields, methods or behavior.
 */
package com.zensarel.game.pandarun.g;

public class Placeholder
{
}
