// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.texture;

import org.andengine.opengl.util.GLState;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();

	void unload();

	void bind(GLState pGLState);
}
