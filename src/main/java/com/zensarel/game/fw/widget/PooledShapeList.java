/*
 * Keeps an ordered list of shapes drawn from a libGDX Pool whose new objects come from the
 * subclass's createShape via ShapePool. count is the item count reported by size and used by
 * ScrollPanel. It can differ from shapes.size, which holds the shapes made so far. setCount grows
 * or shrinks the list to match and runs prepareShape on every kept or new shape, while getShape
 * appends one new shape when asked for an index past the end.
 */
package com.zensarel.game.fw.widget;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.factory.AppUtil;

import org.andengine.entity.shape.RectangularShape;

public abstract class PooledShapeList<T extends RectangularShape> implements ItemSource {

	/**
	 * Defaults to one item when the no-argument constructor is used.
	 */
	protected int count = 1;
	protected Array<T> shapes;
	protected Pool<T> pool;

	@Override
	public Object get(int index) {
		return getShape(index);
	}

	public PooledShapeList(int itemCount) {
		this();
		count = itemCount;
	}

	public PooledShapeList() {
		super();
		shapes = new Array<T>();
		pool = new ShapePool(this);
	}

	@SuppressWarnings("unchecked")
	public T getShape(int index) {
		T shape;
		// Appends a single shape at the end whatever the index, then prepares it with the
		// requested index.
		if (index >= shapes.size) {
			shape = this.pool.obtain();
			shapes.add(shape);
			AppUtil.setEntityVisible(shape, true);
			prepareShape(shape, index);
		} else {
			shape = (T) shapes.get(index);
			AppUtil.setEntityVisible(shape, true);
		}
		return shape;
	}

	/**
	 * Example: with five shapes, setCount(3) re-prepares indices 0 to 2, then removes indices 4
	 * and 3 from the end, hides them and returns them to the pool for reuse.
	 */
	public void setCount(int count) {
		this.count = count;
		int oldSize = shapes.size;
		for (int i = 0; i < count; i++) {
			if (i >= oldSize) {
				T shape = this.pool.obtain();
				prepareShape(shape, i);
				shapes.add(shape);
			} else {
				T shape = shapes.get(i);
				this.prepareShape(shape, i);
			}
		}

		// remove the leftovers
		for (int i = oldSize - 1; i >= this.count; i--) {
			T t = this.shapes.removeIndex(i);
			if (t != null) {
				AppUtil.setEntityVisible(t, false);
				this.pool.free(t);
			}
		}
	}

	public Array<T> getShapes() {
		return shapes;
	}

	@Override
	public int size() {
		return count;
	}

	/**
	 * Leaves count unchanged, so size() does not count inserted shapes.
	 */
	public void insertShape(int index, T shape) {
		shapes.insert(index, shape);
	}

	protected abstract void prepareShape(T shape, int index);

	protected abstract T createShape();
}
