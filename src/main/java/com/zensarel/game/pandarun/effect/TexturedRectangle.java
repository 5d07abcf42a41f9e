/*
 * A rectangular shape that holds a texture region but draws nothing itself: it returns no vertex
 * buffer, and its draw, vertex and color hooks are empty. Drawing happens only when renderWith
 * passes the region and this shape to a TextureBatchGroup. Blending stays off whatever a caller
 * requests.
 */
package com.zensarel.game.pandarun.effect;

import com.zensarel.game.pandarun.leaderboard.TextureBatchGroup;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.IVertexBufferObject;

public class TexturedRectangle extends RectangularShape {
	protected ITextureRegion textureRegion;

	/**
	 * Takes its size from the region; the overloads without a shader fall through to
	 * PositionTextureCoordinatesShaderProgram.
	 */
	public TexturedRectangle(final float pX, final float pY,
			final ITextureRegion textureRegion) {
		this(pX, pY, textureRegion.getWidth(), textureRegion.getHeight(),
				textureRegion);
	}

	public TexturedRectangle(final float pX, final float pY,
			final ITextureRegion textureRegion, final ShaderProgram pShaderProgram) {
		this(pX, pY, textureRegion.getWidth(), textureRegion.getHeight(),
				textureRegion, pShaderProgram);
	}

	public TexturedRectangle(final float pX, final float pY,
			final float pWidth, final float pHeight,
			final ITextureRegion textureRegion) {
		this(pX, pY, pWidth, pHeight, textureRegion,
				PositionTextureCoordinatesShaderProgram.getInstance());
	}

	public TexturedRectangle(final float pX, final float pY,
			final float pWidth, final float pHeight,
			final ITextureRegion textureRegion, final ShaderProgram pShaderProgram) {
		// setBlendingEnabled is overridden to ignore its argument, so this call and any later call
		// leave blending disabled.
		super(pX, pY, pWidth, pHeight, pShaderProgram);

		this.textureRegion = textureRegion;

		this.setBlendingEnabled(false);
	}

	public TexturedRectangle(final ITextureRegion textureRegion) {
		this(0, 0, textureRegion);
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		return null;
	}

	public ITextureRegion getTextureRegion() {
		return this.textureRegion;
	}

	/**
	 * Also resizes the shape to the new region's width and height.
	 */
	public void setTextureRegion(final ITextureRegion pTextureRegion) {
		this.textureRegion = pTextureRegion;
		this.setSize(pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

	@Override
	public void setBlendingEnabled(final boolean pBlendingEnabled) {
		super.setBlendingEnabled(false);
	}

	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	@Override
	protected void postDraw(final GLState pGLState, final Camera pCamera) {
	}

	@Override
	protected void onUpdateVertices() {
	}

	@Override
	protected void onUpdateColor() {
	}

	protected void onRegionChanged() {
	}

	/**
	 * Uses the region current at call time, so a region swapped in before this call is the one the
	 * batch receives.
	 */
	public void renderWith(TextureBatchGroup batch) {
		batch.drawRegion(textureRegion, this);
	}

}
