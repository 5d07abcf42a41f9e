package com.zensarel.game.pandarun.ground;

import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.layer.SceneryLayer;
import com.zensarel.game.pandarun.layer.Slot;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.spawn.Item;

/**
 * Game object that repeats a tile along the X axis and can extend itself tile by tile.
 * 
 */
public class TiledGround extends AbstractEntity {

	public static final int MODE_ALL = -1;
	public static final int MODE_FIRST = 0;
	public static final int MODE_SECOND = 1;
	public static final int MODE_NONE = 2;

	protected SceneryLayer flags = new SceneryLayer();

	public void setMode(int mode) {
		SceneryLayer flags = (SceneryLayer) getBehavior();
		switch (mode) {
		case MODE_ALL:
			flags.setLeftVisible(true);
			flags.setRightVisible(true);
			break;
		case MODE_FIRST:
			flags.setLeftVisible(false);
			break;
		case MODE_SECOND:
			flags.setRightVisible(false);
			break;
		case MODE_NONE:
			flags.setLeftVisible(false);
			flags.setRightVisible(false);
			break;
		default:
			break;
		}
	}

	@Override
	public Slot getBehavior() {
		return flags;
	}

	@Override
	public boolean isOffScreen(float off) {
		// Off screen only once the whole width plus a 64 unit margin has passed the left edge.
		return off < -getWidth() - 64;
	}

	@Override
	public void configure(Item cfg) {
		super.configure(cfg);
		// Both edges are made visible again, since a pooled object may keep flags from its last
		// use.
		setMode(MODE_ALL);
		// Solid platforms start inactive; every other type starts active.
		if (cfg.getType() == ObjectType.PLATFORM_SOLID.getCode()) {
			setActive(false);
		} else {
			setActive(true);
		}
		
		flags.scrollTo(this, false, 0);
	}

	/**
	 * Check whether scrollable object extends past a desired X position
	 * 
	 * @param pos X Position
	 * @return true if Scrollable object spans past it
	 */
	public boolean extendsPast(float pos) {
		return getX() + getWidth() > pos;
	}

	/**
	 * Extend to the right in tiled form. <br>
	 * Divides the length between stored X position and target X coordinate by the tile size, and sets the object's
	 * width to the smallest multiple of tile size that reaches the target. <br>
	 * 
	 * @param u
	 *            X Coordinate where extension shall stop
	 * @return How far the new right edge lies past u
	 */
	public float extendRight(float u) {
		// Look up some configuration parameters associated with the object.
		ObjectData data = ObjectData.findById(getIndex());
		float width = data.getWidth();
		// Stretch the object along the X axis. We can only do it one tile at a time, so round up.
		int tiles = (int) Math.ceil((u - getX()) / width);
		this.width = tiles * width;
		Border hitBox = getBounds();
		// The hit box grows with the tile count; its offset and height stay one tile's values.
		hitBox.set(data.getBoundsX(), data.getBoundsY(), tiles * data.getBoundsWidth(), data.getBoundsHeight());
		flags.scrollTo(this, true, 0);
		return (getX() + this.width) - u;
	}

	/**
	 * Re-tile the object to the left. <br>
	 * Drops the whole tiles that have scrolled off the left edge of the screen and keeps as many tiles as needed to
	 * reach u. <br>
	 * 
	 * @param u
	 *            X Coordinate where extension shall stop
	 */
	public void extendLeft(float u) {
		// Look up some configuration parameters associated with the object.
		ObjectData data = ObjectData.findById(getIndex());
		float width = data.getWidth();
		// Stretch the object along the X axis. We can only do it one tile at a time, so round up.
		float oldX = getX();
		// u is counted from X 0, not from the current position.
		int tiles = (int) Math.ceil(u / width);
		// Number of whole tiles left of the screen edge, keeping one as margin.
		int porYika = (int) Math.floor(-oldX / width) - 1;
		if (porYika < 0) {
			porYika = 0;
		}
		// Drop the hidden tiles: move the position forward, set new X and width.
		int tiles2 = tiles - porYika;
		setX(oldX + (porYika * width));
		this.width = tiles2 * width;
		// Now the hit box.
		Border hitBox = getBounds();
		hitBox.set(data.getBoundsX(), data.getBoundsY(), tiles2 * data.getBoundsWidth(), data.getBoundsHeight());
		// The dropped tile count is passed on so the scenery strip can shift by the same amount.
		flags.scrollTo(this, true, porYika);
	}
}
