/*
 * Declares an empty class with no fields or methods.
 */
package com.zensarel.game.pandarun.actors.timer;

public class TimerStub
{

}
