/*
 * Empty public class with no fields or methods.
 */
package com.zensarel.game.fw.ads;

public class PromoPlaceholder
{
}
