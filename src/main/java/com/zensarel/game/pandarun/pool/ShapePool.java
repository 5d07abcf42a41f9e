/*
 * Wraps a libGDX pool and tracks the shapes in use. obtain shows a shape and enables its updates,
 * and release hides it, stops its updates and returns it. setPool must be called before obtain.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.shape.Shape;

public class ShapePool <T extends Shape> {
	private Pool<T> pool;
	private Array<T> active;
	
	public ShapePool() {
		active = new Array<T>();
	}
	
	protected void setPool(Pool<T> pool2) {
		pool = pool2;
	}
	
	public int getActiveCount() {
		return active.size;
	}
	
	public T obtain() {
		T obj = pool.obtain();
		obj.setVisible(true);
		obj.setIgnoreUpdate(false);
		active.add(obj);
		return obj;
	}
	
	public void release(T obj) {
		// Only shapes in the active list are returned, so a repeated release does nothing.
		if (active.removeValue(obj, true)) {
			obj.setVisible(false);
			obj.setIgnoreUpdate(true);
			pool.free(obj);
		}
	}
	
	/**
	 * Obtains initialSize shapes and releases them all, leaving them free in the pool.
	 */
	public void prewarm(int initialSize) {
		Array<T> tmp = new Array<T>();
		int i = 0;
		for (; i < initialSize; i++) {
			tmp.add(obtain());
		}
		for (int j = 0; j < tmp.size; j++) {
			release(tmp.get(j));
		}
		tmp.clear();
	}
}
