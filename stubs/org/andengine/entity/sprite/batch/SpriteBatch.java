// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.batch.vbo.ISpriteBatchVertexBufferObject;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// Collects quads of one texture for a single draw call. mIndex counts the quads queued since the last submit.
public class SpriteBatch extends Shape {
	protected ITexture mTexture;
	protected int mIndex;
	protected ISpriteBatchVertexBufferObject mSpriteBatchVertexBufferObject;

	/**
	 * pCapacity is ignored and the buffer is made with capacity 0; in AndEngine the capacity sizes
	 * the buffer, and drawing past it throws.
	 */
	public SpriteBatch(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.mTexture = pTexture;
		this.mSpriteBatchVertexBufferObject = new BatchVertexBufferObject(pVertexBufferObjectManager);
		this.setBlendingEnabled(true);
		this.initBlendFunction(pTexture);
	}

	public int getIndex() {
		return this.mIndex;
	}

	public void setIndex(final int pIndex) {
		this.mIndex = pIndex;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	public void setTexture(final ITexture pTexture) {
		this.mTexture = pTexture;
	}

	@Override
	public ISpriteBatchVertexBufferObject getVertexBufferObject() {
		return this.mSpriteBatchVertexBufferObject;
	}

	@Override
	protected void onUpdateVertices() {
	}

	protected void begin() {
	}

	/**
	 * Accepts any region here, where AndEngine throws when the region's texture is not the batch's
	 * texture.
	 */
	protected void assertTexture(final ITextureRegion pTextureRegion) {
	}

	protected boolean onUpdateSpriteBatch() {
		return false;
	}

	public void submit() {
		this.mIndex = 0;
		this.mSpriteBatchVertexBufferObject.setDirtyOnHardware();
	}

	public void draw(final ITextureRegion pTextureRegion, final float pX, final float pY, final float pWidth, final float pHeight, final float pRotation, final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.assertTexture(pTextureRegion);
		this.mIndex++;
	}

	protected void drawWithoutChecks(final ITextureRegion pTextureRegion, final IEntity pEntity, final float pWidth, final float pHeight, final float pColorABGRPackedInt) {
		this.mIndex++;
	}

	private static class BatchVertexBufferObject extends HighPerformanceVertexBufferObject implements ISpriteBatchVertexBufferObject {
		BatchVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pVertexBufferObjectManager, 0, DrawType.DYNAMIC, true, null);
		}

		@Override
		public void setBufferDataOffset(final int pBufferDataOffset) {
		}
	}
}
