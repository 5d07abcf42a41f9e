/*
 * An entity that draws itself and its children between a push and a pop of the model-view matrix.
 * Matrix changes made while drawing this subtree therefore stay inside it and do not reach later
 * siblings.
 */
package com.zensarel.game.pandarun.hud;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

class MatrixPushEntity extends Entity {

	final ScrollBanner owner;

	MatrixPushEntity(ScrollBanner banner) {
		super();
		this.owner = banner;
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		pGLState.pushModelViewGLMatrix();
		super.onManagedDraw(pGLState, pCamera);
		pGLState.popModelViewGLMatrix();
	}
}
