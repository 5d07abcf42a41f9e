// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.entity.sprite.vbo;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.IVertexBufferObject;

public interface ISpriteVertexBufferObject extends IVertexBufferObject {
	void onUpdateColor(Sprite pSprite);

	void onUpdateVertices(Sprite pSprite);

	void onUpdateTextureCoordinates(Sprite pSprite);
}
