// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// A batch whose quads are its visible sprite children; the children are updated like any others.
public class SpriteGroup extends SpriteBatch {
	public SpriteGroup(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTexture, pCapacity, pVertexBufferObjectManager);
	}

	@Override
	protected boolean onUpdateSpriteBatch() {
		this.begin();
		for (int i = 0, count = this.getChildCount(); i < count; i++) {
			final IEntity child = this.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).isVisible()) {
				final Sprite sprite = (Sprite) child;
				this.assertTexture(sprite.getTextureRegion());
				this.drawWithoutChecks(sprite.getTextureRegion(), sprite, sprite.getWidth(), sprite.getHeight(), sprite.getColor().getABGRPackedFloat());
			}
		}
		return true;
	}
}
