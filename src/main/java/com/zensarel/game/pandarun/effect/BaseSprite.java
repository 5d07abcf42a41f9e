package com.zensarel.game.pandarun.effect;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.IVertexBufferObject;

/**
 * Light sprite that draws a shared SpriteConfig quad with its own transform and keeps no buffer of
 * its own.
 */
public class BaseSprite extends RectangularShape {
	/**
	 * Shared quad that doubles as this sprite's vertex buffer; configure replaces it, and many
	 * sprites may hold the same one.
	 */
	protected SpriteConfig config;

	public BaseSprite(SpriteConfig config) {
		super(0, 0, config.getTextureRegion().getWidth(), config.getTextureRegion().getHeight(),
				PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.config = config;
	}

	/**
	 * Swaps the shared quad and takes the size of its region.
	 */
	public void configure(SpriteConfig config) {
		this.config = config;
		setSize(config.getTextureRegion().getWidth(), config.getTextureRegion().getHeight());
	}

	public void resetState() {
		reset();
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		// Every sprite on one config draws the same vertices, so position, rotation and scale come
		// only from this entity's own transform.
		return config;
	}

	@Override
	protected void onUpdateVertices() {
		// The quad is shared, so a resize leaves it as it is.
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		// The region's texture is bound before the buffer so the shader samples the right page.
		config.getTextureRegion().getTexture().bind(pGLState);
		config.bind(pGLState, mShaderProgram);
	}

	@Override
	protected void draw(GLState pGLState, Camera pCamera) {
		// Four vertices as one strip, the layout SpriteConfig fills.
		config.draw(GLES20.GL_TRIANGLE_STRIP, 4);
	}

	@Override
	protected void postDraw(GLState pGLState, Camera pCamera) {
		config.unbind(pGLState, mShaderProgram);
		super.postDraw(pGLState, pCamera);
	}
}
