/*
 * An entity whose drawing is wrapped in an extra push and pop of the model-view matrix, so
 * whatever its children change there is undone before later entities draw.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

class MatrixEntity extends Entity {
	final PanelScene ps;

	MatrixEntity(PanelScene ps) {
		this.ps = ps;
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		pGLState.pushModelViewGLMatrix();
		super.onManagedDraw(pGLState, pCamera);
		pGLState.popModelViewGLMatrix();
	}
}
