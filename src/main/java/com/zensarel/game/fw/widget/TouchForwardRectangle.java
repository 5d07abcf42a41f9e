/*
 * Transparent rectangle that ScrollPanel lays over its view and registers as its touch area. It
 * passes each scene touch event to the panel's handleTouch and claims the touch only while the
 * panel is visible. Otherwise it returns false so other touch areas may take it.
 */
package com.zensarel.game.fw.widget;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TouchForwardRectangle extends Rectangle {
	final ScrollPanel owner;

	TouchForwardRectangle(ScrollPanel parent, float x, float y, float width, float height, VertexBufferObjectManager vbo) {
		super(x, y, width, height, vbo);
		owner = parent;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (owner.isVisible()) {
			owner.handleTouch(sceneTouchEvent);
			return true;
		} else {
			return false;
		}
	}
}
