/*
 * Draws its children inside a push and pop of the model-view matrix, so matrix changes made while
 * drawing them are undone before the next sibling draws.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

class ScrollContentEntity extends Entity {
	final ScrollPanelBase owner;
	
	ScrollContentEntity(ScrollPanelBase owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void onManagedDraw(final GLState pGLState,
			final Camera pCamera) {
		// Each push must be matched by the pop below, even when there are no children, or the
		// matrix stack is left unbalanced.
		pGLState.pushModelViewGLMatrix();

		super.onManagedDraw(pGLState, pCamera);

		pGLState.popModelViewGLMatrix();
	}
}
