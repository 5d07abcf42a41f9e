// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

// Keeps its vertex data in memory; binding, uploading and drawing do nothing.
public abstract class HighPerformanceVertexBufferObject implements IVertexBufferObject {
	protected final float[] mBufferData;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	/**
	 * Draw type, auto-dispose and attributes are ignored here, whereas the engine's buffer objects
	 * keep them for their GL buffer.
	 */
	public HighPerformanceVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mBufferData = new float[pCapacity];
	}

	@Override
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	@Override
	public void setDirtyOnHardware() {
	}

	@Override
	public void bind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	@Override
	public void unbind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	@Override
	public void draw(final int pPrimitiveType, final int pCount) {
	}

	@Override
	public void draw(final int pPrimitiveType, final int pOffset, final int pCount) {
	}
}
