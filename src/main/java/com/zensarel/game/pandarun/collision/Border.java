/*
 * Axis-aligned collision rectangles for game entities, with overlap tests and a swept-move check.
 * A border gets its offset and size from ObjectData through place or set. updateRealPosition adds
 * the owning entity's position to produce realX and realY, which every test reads, so it must run
 * after the entity moves. penetration measures how far two rectangles overlap once the first is
 * shifted by a proposed move. sweep walks a list of targets and shortens a Collision's proposed
 * move so that it stops at the first target it hits.
 */
package com.zensarel.game.pandarun.collision;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.data.ObjectData;

public class Border {
    /**
     * Indices for getComponent: 0 and 1 select position and 2 and 3 select size, so adding 2 to a
     * position index gives the matching size.
     */
    public static final int INDEX_X = 0;
    public static final int INDEX_Y = 1;
    public static final int INDEX_WIDTH = 2;
    public static final int INDEX_HEIGHT = 3;
    
	public float realX;
	public float realY;
	public float width;
	public float height;
	/**
	 * Offset of the rectangle from the owning entity's position.
	 */
	private float offsetX;
	private float offsetY;
	/**
	 * One result object is reused by every penetration call, so callers must read its depths
	 * before the next call overwrites them.
	 */
	private static Penetration sharedPenetration;
	/**
	 * Static scratch values for penetration, overwritten on each call.
	 */
	private static float overlapX;
	private static float overlapY;
	
	private static float centerAX;
	private static float centerAY;
	
	private static float halfWidthA;
	private static float halfHeightA;
	
	private static float centerBX;
	private static float centerBY;
	private static float halfWidthB;
	private static float halfHeightB;
	
	
	/**
	 * Lets sweep handle the horizontal and vertical cases with one code path; an index outside 0
	 * to 3 yields 0.
	 */
	private float getComponent(int index) {
	    switch (index) {
	        case 0:
	            return realX;
	        case 1:
	            return realY;
	        case 2:
	            return width;
	        case 3:
	            return height;
	        default:
	            return 0;
	    }
    }
	
	public Border set(float offsetX, float offsetY, float width, float height) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		return this;
	}
	
	public void setOffsetX(float val) {
	    offsetX = val;
	}
	
	public float getOffsetX() {
		return offsetX;
	}
	
	public float getOffsetY() {
		return offsetY;
	}
	
	private void setSize(float w, float h) {
		width = w;
		height = h;
	}
	
	/**
	 * Width comes from sizes[0] and height from sizes[1].
	 */
	public void setSize(float[] sizes) {
	    setSize(sizes[0], sizes[1]);
	}
	
	public void setHeight(float height) {
		this.height = height;
	}
	
	public float getHeight() {
		return height;
	}
	
	/**
	 * realX and realY stay stale until updateRealPosition runs.
	 */
	public void place(ObjectData model) {
		set(model.getBoundsX(), model.getBoundsY(), model.getBoundsWidth(), model.getBoundsHeight());
	}
	
	/**
	 * Example: offset (4, 2) on an entity at (100, 50) gives realX 104 and realY 52.
	 */
	public Border updateRealPosition(GameEntity actor) {
		realX = offsetX + actor.getX();
		realY = offsetY + actor.getY();
		return this;
	}
	
	@Override
	public String toString() {
		return "Border: {realX: " + realX + " realY:" + realY + " w: " + width + " h: " + height + "}";
	}
	
	/**
	 * Only the world position moves; the next updateRealPosition rebuilds it from the offset and
	 * drops this shift.
	 */
	public Border translate(float dx, float dy) {
		realX += dx;
		realY += dy;
		return this;
	}
	
	public boolean overlaps(Border other) {		
	    return false;
	}
	
	/**
	 * Returns depths only when a, moved by the given amounts, overlaps b by more than 0.01 on both
	 * axes; otherwise returns null.
	 */
	public static Penetration penetration(Border a, Border b, float aBorderOverlapX, float aBorderOverlapY) {
	    halfWidthA = a.width * 0.5f;
        halfHeightA = a.height * 0.5f;
        
        halfWidthB = b.width * 0.5f;
        halfHeightB = b.height * 0.5f;
        
	    centerAX = a.realX + aBorderOverlapX + halfWidthA;
	    centerAY = a.realY + aBorderOverlapY + halfHeightA;
	    
	    centerBX = b.realX + halfWidthB;
	    centerBY = b.realY + halfHeightB;
	    
        // Example: a at x 0 with width 10 and no move, b at x 8 with width 10: centres 5 and 13, 8
        // - 10 = -2, so depthX is 2. Touching edges give 0 and fail the test.
        overlapX = Math.abs(centerAX - centerBX) - (halfWidthA + halfWidthB);
        overlapY = Math.abs(centerAY - centerBY) - (halfHeightA + halfHeightB);
        
        if (overlapX < -0.01f && overlapY < -0.01f) {
            if (sharedPenetration == null) {
                sharedPenetration = new Penetration();
            }
            
            sharedPenetration.depthX = -overlapX;
            sharedPenetration.depthY = -overlapY;
            
            return sharedPenetration;
        }
        
        return null;
    }

	/**
	 * Disabled targets are skipped.
	 */
	public static <T extends GameEntity> Collision sweep(GameEntity distance, boolean horizontal, Array<T> targets, Collision out) {
		return sweep(distance, horizontal, targets, out, false);
	}

	/**
	 * On entry, out must hold the proposed move of distance's bounds. On return, only the swept
	 * axis of the move is shortened, isHit reports a hit, and target is the entity hit or null.
	 */
	public static <T extends GameEntity> Collision sweep(GameEntity distance, boolean horizontal, Array<T> targets, Collision out, boolean acceptDisabled) {
        Penetration headOn = null;
        GameEntity hitTarget = null;
        int i = 0;
        GameEntity actor;
        Border self = distance.getBounds();
        out.target = null;
        out.setHit(false);

        // oIndex works out to 0 for horizontal and 1 for vertical, the matching depth axis.
        int cIndex = horizontal ? 0 : 1;
        int oIndex = (horizontal ? 2 : 3) - 2;

        int sIndex = horizontal ? 1 : 0;
        int ssIndex = horizontal ? 3 : 2;

        boolean disabledAllowed = acceptDisabled;

        // Stops at the first target that penetrates, so earlier targets in the array win.
        while (headOn == null && i < targets.size) {
            actor = targets.get(i);

            boolean targetActive = actor.isEnabled() || disabledAllowed;

            if (!targetActive) {
                i++;
                continue;
            }

            Border border = actor.getBounds();

            if (targetActive) {
                headOn = penetration(self, border, out.overlapX, out.overlapY);

                hitTarget = actor;
                // target is set for every tested actor and is cleared after the loop if nothing
                // hit.
                out.target = hitTarget;
            }

            if (headOn == null && targetActive) {
                // These catch a move that jumps past the target's swept-axis position, for example
                // self at 0 moving +30 past a target at 20. The tests are strict, so once the move
                // is clipped, self plus move equals that position and the same target is either
                // penetrated or passed. The cross-axis test uses the unmoved position and counts
                // touching edges as overlap.
                boolean movingUp = self.getComponent(cIndex) < border.getComponent(cIndex) && self.getComponent(cIndex) + out.getOverlap(cIndex) > border.getComponent(cIndex);
                boolean movingDown = self.getComponent(cIndex) > border.getComponent(cIndex) && self.getComponent(cIndex) + out.getOverlap(cIndex) < border.getComponent(cIndex);
                boolean crossAxisOverlap = !(self.getComponent(sIndex) + self.getComponent(ssIndex) < border.getComponent(sIndex) || self.getComponent(sIndex) > border.getComponent(sIndex) + border.getComponent(ssIndex));

                if ((movingUp || movingDown) && crossAxisOverlap) {
                    // clip the movement to the target's edge and test the same target again
                    out.setOverlap(cIndex, border.getComponent(cIndex) - self.getComponent(cIndex));
                } else {
                    i++;
                    continue;
                }
            }
        }

        if (headOn != null) {
            // Backs the move off by the depth against its direction: +5 with depth 2 becomes +3,
            // and -5 becomes -3; a zero move stays zero.
            float ov = out.getOverlap(cIndex);
            float signOfOverlap = ov > 0 ? 1 : ((ov < 0) ? -1 : 0);
            out.setOverlap(cIndex, out.getOverlap(cIndex) - signOfOverlap * headOn.getDepth(oIndex));
            out.setHit(true);
        } else {
            out.setHit(false);
            out.target = null;
        }

        return out;
    }
	
	/**
	 * Uses current positions with no move, and overwrites the shared penetration result.
	 */
	public static boolean intersects(Border one, Border other) {		
        return penetration(one, other, 0, 0) != null;
    }
}
