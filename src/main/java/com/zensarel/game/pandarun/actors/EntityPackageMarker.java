package com.zensarel.game.pandarun.actors;

/**
 * Empty class with no members; nothing in this file refers to it.
 */
public class EntityPackageMarker
{

}
