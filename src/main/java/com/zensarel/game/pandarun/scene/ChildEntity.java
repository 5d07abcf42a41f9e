package com.zensarel.game.pandarun.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

/**
 * Draws the scene's actor layers in place of children, so the shake target above it moves them
 * all.
 */
class ChildEntity extends Entity {
	final GameScene owner;

	ChildEntity(GameScene owner) {
		this.owner = owner;
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// This replaces the whole managed draw, so attached children are not drawn, this entity's
		// own transform is not applied, and the layers take the parent's.
		owner.drawLayers(pGLState, pCamera);
	}
}
