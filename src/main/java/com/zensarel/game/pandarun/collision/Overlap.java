/*
 * Holds a two-axis move, a border and a hit flag; getOverlap reads Y for any positive axis and X
 * otherwise, while setOverlap writes X only for axis 0.
 */
package com.zensarel.game.pandarun.collision;

public class Overlap {
	public float overlapX;
    public float overlapY;
    public Border border;
    private boolean hit;
    
    public void setHit(boolean hit) {
    	this.hit = hit;
    }
    
    public float getOverlap(int axis) {
    	return axis > 0 ? overlapY : overlapX;
    }
    
    public void setOverlap(int axis, float value) {
    	if (axis == 0) {
    		overlapX = value;
    	} else {
    		overlapY = value;
    	}
    }
    
    public void setOverlap(float x, float y) {
    	overlapX = x;
    	overlapY = y;
    }
    
    public boolean isHit() {
    	return hit;
    }
}
