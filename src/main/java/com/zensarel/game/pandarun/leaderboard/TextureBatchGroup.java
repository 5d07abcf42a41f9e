/*
 * SpriteGroup subclass that draws its children in batches, issuing a new GL draw whenever
 * consecutive sprites use a different texture, so sprites from several textures can share one
 * group. The parent's single-texture handling is switched off: getTexture returns null, and
 * setTexture, setIndex, begin, assertTexture, preDraw and postDraw do nothing. draw wraps the
 * children in startDrawing and endDrawing unless a pass is already open, so a caller can also call
 * startDrawing, then drawSprite or drawRegion many times, then endDrawing. flushCount counts the
 * GL draws made during the current pass.
 */
package com.zensarel.game.pandarun.leaderboard;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.list.SmartList;

public class TextureBatchGroup extends SpriteGroup {

	private ITexture currentTexture;
	private int startIndex;
	private int indexCount;
	private boolean batching;
	private GLState glState;
	private int spriteCount;
	private boolean drawing;
	private int flushCount;

	public TextureBatchGroup(int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
		// No texture is given to the parent; each batch binds the texture of its own sprites.
		super(null, pCapacity, pVertexBufferObjectManager);
	}

	public int getFlushCount() {
		return flushCount;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {

	}

	@Override
	protected void postDraw(GLState pGLState, Camera pCamera) {

	}

	@Override
	protected boolean onUpdateSpriteBatch() {
		return false;
	}

	@Override
	protected void begin() {

	}

	@Override
	protected void assertTexture(ITextureRegion pTextureRegion) {

	}

	@Override
	public void setTexture(ITexture pTexture) {

	}

	@Override
	public void setIndex(final int pIndex) {

	}

	@Override
	protected void initBlendFunction(final ITexture pTexture) {
		// Skips the parent's blend setup when there is no texture.
		if (pTexture != null) {
			super.initBlendFunction(pTexture);
		}
	}

	@Override
	public ITexture getTexture() {
		return null;
	}

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) {
		final SmartList<IEntity> children = this.mChildren;
		if (children != null) {
			final int childCount = children.size();

			// Captured before the loop so that a draw nested inside an outer startDrawing leaves
			// the batch open for the caller to end.
			final boolean drawing = this.drawing;
			if (!drawing) {
				startDrawing(pGLState);
			}
			for (int i = 0; i < childCount; i++) {
				// Every child must be a Sprite, or this cast throws ClassCastException.
				Sprite sprite = (Sprite) children.get(i);
				drawRegion(sprite.getTextureRegion(), sprite);
			}
			if (!drawing) {
				endDrawing(pGLState);
			}
		}
	}

	/**
	 * Example: sprites with textures A, A, B, A give three batches. The two A sprites are flushed
	 * when B arrives, B is flushed when the last A arrives, and that final A is flushed by
	 * endDrawing, leaving flushCount at 3.
	 */
	public void drawRegion(ITextureRegion pTextureRegion, RectangularShape pRectangularShape) {
		spriteCount++;
		final ITexture region = pTextureRegion.getTexture();

		boolean rebind = false;
		// The first sprite of a pass always starts a batch, and so does every change of texture.
		if (currentTexture == null) {
			currentTexture = region;
			rebind = true;
		} else if (currentTexture != region) {
			rebind = true;
		}

		if (rebind) {
			if (batching) {
				// The previous texture's sprites are drawn first; then the buffer offset, mIndex
				// and counters are rewound so the new batch writes from the start.
				flushBatch(glState);

				mSpriteBatchVertexBufferObject.setBufferDataOffset(0);
				mIndex = 0;
				startIndex = 0;
				indexCount = 0;
			}

			currentTexture = region;
			beginBatch(glState);
			appendRegion(pTextureRegion, pRectangularShape);
		} else {
			// Covers a sprite with the same texture that arrives after a flush has closed the
			// batch.
			if (!batching) {
				beginBatch(glState);
			}

			appendRegion(pTextureRegion, pRectangularShape);
		}
	}

	public void drawSprite(Sprite sprite) {
		drawRegion(sprite.getTextureRegion(), sprite);
	}

	private void beginBatch(GLState pGLState) {
		batching = true;
		// Binds the texture and sets up blending for it once per batch, not once per sprite.
		currentTexture.bind(pGLState);

		initBlendFunction(currentTexture);
	}

	private void flushBatch(GLState pGLState) {
		// Marks the buffer dirty so the vertices written since the last flush are sent to the GPU,
		// then draws the range as GL_TRIANGLES with startIndex and indexCount scaled by 6.
		mSpriteBatchVertexBufferObject.setDirtyOnHardware();
		mSpriteBatchVertexBufferObject.bind(pGLState, mShaderProgram);
		mSpriteBatchVertexBufferObject.draw(GLES20.GL_TRIANGLES, startIndex * 6, indexCount * 6);
		mSpriteBatchVertexBufferObject.unbind(pGLState, mShaderProgram);

		flushCount++;
		batching = false;
	}

	private void appendRegion(ITextureRegion pTextureRegion, RectangularShape pRectangularShape) {
		// indexCount grows by however far getIndex moved while drawWithoutChecks wrote this
		// sprite.
		final int oldIndex = getIndex();
		drawWithoutChecks(pTextureRegion, pRectangularShape, pRectangularShape.getWidth(), pRectangularShape.getHeight(), pRectangularShape.getColor().getABGRPackedFloat());
		final int newIndex = getIndex();
		final int addedIndexCount = newIndex - oldIndex;
		indexCount += addedIndexCount;
	}

	public void startDrawing(GLState pGLState) {
		// Resets every per-pass counter and the current texture, so no state leaks from the
		// previous pass.
		spriteCount = 0;
		drawing = true;
		glState = pGLState;
		mIndex = 0;
		startIndex = 0;
		indexCount = 0;
		flushCount = 0;
		currentTexture = null;
		batching = false;

		mSpriteBatchVertexBufferObject.setBufferDataOffset(0);

		// Blending is enabled once for the whole pass, using the group's blend factors.
		if (isBlendingEnabled()) {
			pGLState.enableBlend();
			pGLState.blendFunction(mBlendFunctionSource, mBlendFunctionDestination);
		}
	}

	public void endDrawing(GLState pGLState) {
		// Draws the last batch; without endDrawing, the final run of sprites is never drawn.
		if (batching) {
			flushBatch(pGLState);
		}

		drawing = false;

		if (isBlendingEnabled()) {
			pGLState.disableBlend();
		}
	}
}
