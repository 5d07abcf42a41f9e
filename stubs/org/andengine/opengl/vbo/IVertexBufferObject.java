// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;

public interface IVertexBufferObject {
	VertexBufferObjectManager getVertexBufferObjectManager();

	void setDirtyOnHardware();

	void bind(GLState pGLState, ShaderProgram pShaderProgram);

	void unbind(GLState pGLState, ShaderProgram pShaderProgram);

	void draw(int pPrimitiveType, int pCount);

	void draw(int pPrimitiveType, int pOffset, int pCount);
}
