// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	VertexBufferObjectAttributes() {
	}
}
