// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
	private final IVertexBufferObject mRectangleVertexBufferObject;

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.mRectangleVertexBufferObject = new HighPerformanceVertexBufferObject(pVertexBufferObjectManager, 0, DrawType.STATIC, true, null) {
		};
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		return this.mRectangleVertexBufferObject;
	}

	/**
	 * This is empty in this stub, so the buffer never receives corner data; the engine's rectangle
	 * writes its four vertices into its buffer here.
	 */
	@Override
	protected void onUpdateVertices() {
	}
}
