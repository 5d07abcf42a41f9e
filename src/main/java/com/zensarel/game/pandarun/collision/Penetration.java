/*
 * Positive overlap depths from Border.penetration; axis 0 reads X and any other axis reads Y.
 */
package com.zensarel.game.pandarun.collision;

public class Penetration {
	public float depthX;
    public float depthY;
    
    public float getDepth(int axis) {
        return axis != 0 ? depthY : depthX;
    }
}
