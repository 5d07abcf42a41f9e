package com.zensarel.game.pandarun.actors;

/**
 * Empty class with no members; data.ObjectData extends it.
 */
public class EntityBase
{

}
