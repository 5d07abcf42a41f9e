// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.entity.sprite.batch.vbo;

import org.andengine.opengl.vbo.IVertexBufferObject;

public interface ISpriteBatchVertexBufferObject extends IVertexBufferObject {
	void setBufferDataOffset(int pBufferDataOffset);
}
