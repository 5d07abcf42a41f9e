package com.zensarel.game.pandarun.ground;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.spawn.Item;

/**
 * Ground trail holding one pooled item per tile.
 */
public class ItemTrail extends TiledGround {

	// **************************************
	// STATIC DATA
	// **************************************
	private static Pool<PooledItem> itemPool;

	// **************************************
	// INSTANCE DATA
	// **************************************
	private Array<PooledItem> items;
	private float itemSpacing;

	public ItemTrail() {
		if (itemPool == null) {
			// The pool is static and shared by all trails, so its owner is the first trail made.
			itemPool = new ItemPool(this);
		}
		items = new Array<PooledItem>();
	}

	@Override
	public void configure(Item cfg) {
		super.configure(cfg);
		// The strip fills the list first; afterwards the list is grown or trimmed to exactly the
		// configured count.
		flags.getStrip().setSegments(items);
		// The config height is read as the number of items.
		int size = items.size, nItems = (int) cfg.getHeight();
		if (size < nItems) {
			while (size < nItems) {
				PooledItem instance = itemPool.obtain();
				instance.reset();
				items.add(instance);
				size++;
			}
		} else if (size > nItems) {
			// Trimming starts at the end so the remaining indices stay valid.
			for (size--; size >= nItems; size--) {
				PooledItem instance = items.removeIndex(size);
				if (instance != null) {
					itemPool.free(instance.reset());
				}
			}
		}
		ObjectData data = ObjectData.findById(getIndex());
		// Tile width, shared by all items.
		itemSpacing = data.getWidth();
		for (int i = 0; i < nItems; i++) {
			// Every item is reset, so an item reused from the strip comes back inactive at its
			// tile position.
			items.get(i).reset().setPosition(itemSpacing * i, 0);
		}
	}

	//////////////////////// COLLISION & INTERACTION
	// ////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCollision(AbstractEntity actor) {
		activateNearest((GameEntity) actor, false);
	}

	//////////////////////// ITEM UPDATE
	// ////////////////////////////////////////////////////////////////

	@Override
	protected void onManagedUpdate(float elapsed) {
		super.onManagedUpdate(elapsed);
		// Items are stepped after the entity's own update.
		for (int i = 0; i < items.size; i++) {
			items.get(i).update(elapsed);
		}
	}

	//////////////////////// OVERRIDES
	// /////////////////////////////////////////////////////////////////////

	@Override
	/**
	 * Re-tile the object to the left. <br>
	 * Drops the whole tiles that have scrolled off the left edge of the screen and keeps as many tiles as needed to
	 * reach u. Items of dropped tiles go back to the pool. <br>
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
		// Release the unused item slots, refill if needed
		int toFree = porYika;
		while (toFree > 0) {
			toFree--;
			PooledItem instance = items.removeIndex(toFree);
			itemPool.free(instance.reset());
		}
		// Items from the pool are not reset here; the loop below resets every item that is not
		// active.
		int toAdd = tiles2 - items.size;
		while (toAdd > 0) {
			toAdd--;
			PooledItem instance = itemPool.obtain();
			items.add(instance);
		}
		for (int i = 0; i < items.size; i++) {
			if (!items.get(i).isActive()) {
				// Items still in flight keep their position; the rest are laid out again from the
				// new left edge.
				items.get(i).reset().setPosition(itemSpacing * i, 0);
			}
		}
		flags.scrollTo(this, true, porYika);
	}

	public boolean collidesWith(GameEntity actor) {
		// The actor has to be above the trail.
		Border other = actor.getBounds();
		Border mine = getBounds();
		float min = other.realX;
		// A Y at or past the trail's Y counts as no hit.
		if (other.realY >= mine.realY) {
			return false;
		}
		// Find out if the actor is situated over the item slots.
		float max = min + other.width;
		for (int tries = 0; tries < items.size; tries++) {
			PooledItem item = items.get(tries);
			float left = mine.realX + item.posX;
			// Only slots whose item is not yet active count as contact.
			if (!item.isActive()) {
				float right = left + itemSpacing;
				if (right >= min && left <= max) {
					return true;
				}
			}
		}
		return false;
	}

	public void nudgeItems(GameEntity actor) {
		Border other = actor.getBounds();
		float middle = other.realX + (other.width * 0.5f);
		Border mine = getBounds();
		for (int i = 0; i < items.size; i++) {
			PooledItem item = items.get(i);
			if (!item.isActive()) {
				float left = mine.realX + item.posX;
				// An item centred under the actor gets seed 0, one 70 units off gets 0.1, so items
				// launch outward in a ripple.
				float own = left + (itemSpacing * 0.5f);
				// Launch every item within 70 units of the actor's middle; farther items wait longer.
				float right = left + itemSpacing;
				if (right >= middle - 70 && left <= middle + 70) {
					item.launch(0.1f * (Math.abs(own - middle) / 70));
				}
			}
		}
	}

	public void activateNearest(GameEntity actor, boolean reverse) {
		// Find out if the actor is situated over the item slots.
		float middle = actor.getX() + (actor.getWidth() * 0.5f);

		// The actor's middle in trail coordinates, to compare with item posX.
		float own = middle - getX();
		int start = 0, way = 1;
		if (reverse) {
			start = items.size - 1;
			way = -1;
		}
		// tries walks from either end; i only counts the steps.
		for (int tries = start, i = 0; i < items.size; i++, tries += way) {
			PooledItem item = items.get(tries);
			if (!item.isActive()) {
				// Distance of the actor's middle past the item's left edge, in walking direction.
				float relRight = (own - item.posX) * way;
				if (relRight <= itemSpacing && relRight >= 0) {
					item.activate();
					break;
				} else if (relRight < 0) {
					// The actor lies before this item in walking direction, so no later item can
					// match.
					break;
				}
			}
		}
	}
	
}
