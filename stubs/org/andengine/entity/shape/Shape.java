// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// An entity with a vertex buffer, a shader and blending settings; only its geometry matters here.
public abstract class Shape extends Entity implements ITouchArea {
	protected int mBlendFunctionSource = 770; // GL_SRC_ALPHA
	protected int mBlendFunctionDestination = 771; // GL_ONE_MINUS_SRC_ALPHA
	protected ShaderProgram mShaderProgram;
	private boolean mBlendingEnabled;

	public Shape(final float pX, final float pY, final ShaderProgram pShaderProgram) {
		super(pX, pY);
		this.mShaderProgram = pShaderProgram;
	}

	public boolean isBlendingEnabled() {
		return this.mBlendingEnabled;
	}

	public void setBlendingEnabled(final boolean pBlendingEnabled) {
		this.mBlendingEnabled = pBlendingEnabled;
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	/**
	 * This is empty in this stub. In the engine, a texture whose options pre-multiply alpha
	 * switches the blend source to GL_ONE, so here such textures keep the straight-alpha defaults.
	 */
	protected void initBlendFunction(final ITexture pTexture) {
	}

	protected void initBlendFunction(final ITextureRegion pTextureRegion) {
		this.initBlendFunction(pTextureRegion.getTexture());
	}

	public ShaderProgram getShaderProgram() {
		return this.mShaderProgram;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		final IVertexBufferObject vertexBufferObject = this.getVertexBufferObject();
		return vertexBufferObject == null ? null : vertexBufferObject.getVertexBufferObjectManager();
	}

	public abstract IVertexBufferObject getVertexBufferObject();

	protected abstract void onUpdateVertices();

	protected void onUpdateColor() {
	}

	// A shape without an area; rectangular shapes test their bounds.
	public boolean contains(final float pX, final float pY) {
		return false;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
