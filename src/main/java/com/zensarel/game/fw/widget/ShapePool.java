/*
 * libGDX Pool that makes new objects by calling the owning PooledShapeList's createShape, so
 * obtain yields subclass-built shapes whenever none are free.
 */
package com.zensarel.game.fw.widget;

import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.shape.RectangularShape;

class ShapePool extends Pool {

	final PooledShapeList owner;

	ShapePool(PooledShapeList parent) {
		owner = parent;
	}

	@Override
	protected Object newObject() {
		return createShape();
	}

	protected RectangularShape createShape() {
		return owner.createShape();
	}
}
