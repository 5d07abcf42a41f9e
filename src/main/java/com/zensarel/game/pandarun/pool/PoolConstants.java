/*
 * Empty holder class with no members.
 */
package com.zensarel.game.pandarun.pool;

public class PoolConstants
{
}
