/*
 * Mutable result of Border.sweep: overlapX and overlapY carry the proposed move in and the clipped
 * move out, target holds the tested entity or null, and hit flags a collision; axis 0 selects X
 * and any other axis selects Y.
 */
package com.zensarel.game.pandarun.collision;

import com.zensarel.game.pandarun.actors.GameEntity;

public class Collision {
	public float overlapX;
    public float overlapY;
    public GameEntity target;
    private boolean hit;
    
    public void setHit(boolean hit) {
    	this.hit = hit;
    }
    
    public float getOverlap(int axis) {
    	return axis != 0 ? overlapY : overlapX;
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
