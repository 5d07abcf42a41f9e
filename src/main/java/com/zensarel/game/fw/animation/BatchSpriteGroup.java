/*
 * A SpriteGroup that, just before it draws, submits the batch whenever onUpdateSpriteBatch reports
 * pending changes, so changes made to its sprites during the frame show up in that same draw
 * rather than a later one.
 */
package com.zensarel.game.fw.animation;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchSpriteGroup extends SpriteGroup
{
	// ===========================================================
	// Constructors
	// ===========================================================
	public BatchSpriteGroup(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pTexture, pCapacity, pVertexBufferObjectManager);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera)
	{
		// submit pending batch updates before drawing
		if (this.onUpdateSpriteBatch())
		{
			this.submit();
		}

		super.preDraw(pGLState, pCamera);
	}
}
