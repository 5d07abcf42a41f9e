/*
 * Indexed item source; PooledShapeList implements it and reports its item count as size.
 */
package com.zensarel.game.fw.widget;

public interface ItemSource<T> {
	int size();

	T get(int index);
}
