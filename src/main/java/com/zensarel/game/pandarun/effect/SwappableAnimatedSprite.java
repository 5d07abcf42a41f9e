/*
 * An AnimatedSprite whose texture can be replaced at runtime by a tiled region with the same tile
 * count, while its animation keeps running. The constructors pass straight through to
 * AnimatedSprite. setTiledRegion stores the new region, resizes the sprite to fit it and rebuilds
 * vertices, color and texture coordinates. From then on getTextureRegion returns that region
 * instead of the one given to the constructor.
 */
package com.zensarel.game.pandarun.effect;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SwappableAnimatedSprite extends AnimatedSprite {
	/**
	 * Null until setTiledRegion succeeds; while set, getTextureRegion returns it in place of the
	 * constructor's region.
	 */
	protected ITextureRegion overrideRegion;

	public SwappableAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		// Constructors that take no DrawType use DrawType.DYNAMIC, the buffer hint for data that
		// is rewritten often, as setTiledRegion does with vertex and texture data.
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager,
				DrawType.DYNAMIC);
	}

	public SwappableAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager,
			ShaderProgram pShaderProgram) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager,
				DrawType.DYNAMIC, pShaderProgram);
	}

	public SwappableAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager,
			DrawType pDrawType) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager,
				pDrawType);
	}

	public SwappableAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager,
			DrawType pDrawType, ShaderProgram pShaderProgram) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager,
				pDrawType, pShaderProgram);
	}

	public SwappableAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject) {
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
	}

	public SwappableAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject,
			ShaderProgram pShaderProgram) {
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject,
				pShaderProgram);
	}

	public SwappableAnimatedSprite(float pX, float pY, float pWidth,
			float pHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager, DrawType.DYNAMIC);
	}

	public SwappableAnimatedSprite(float pX, float pY, float pWidth,
			float pHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager,
			ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager, DrawType.DYNAMIC, pShaderProgram);
	}

	public SwappableAnimatedSprite(float pX, float pY, float pWidth,
			float pHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager,
			DrawType pDrawType) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager, pDrawType);
	}

	public SwappableAnimatedSprite(float pX, float pY, float pWidth,
			float pHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager,
			DrawType pDrawType, ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager, pDrawType, pShaderProgram);
	}

	public SwappableAnimatedSprite(float pX, float pY, float pWidth,
			float pHeight, ITiledTextureRegion pTiledTextureRegion,
			ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject) {
		// This overload passes the PositionColorTextureCoordinatesShaderProgram instance itself
		// instead of taking a shader argument.
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pTiledSpriteVertexBufferObject,
				PositionColorTextureCoordinatesShaderProgram.getInstance());
	}

	public SwappableAnimatedSprite(float pX, float pY, float pWidth,
			float pHeight, ITiledTextureRegion pTiledTextureRegion,
			ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject,
			ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pTiledSpriteVertexBufferObject, pShaderProgram);
	}

	@Override
	public ITextureRegion getTextureRegion() {
		// Because this method is overridden, any call to getTextureRegion, including one made from
		// base-class code, sees the swapped region once it is set.
		return overrideRegion == null ? super.getTextureRegion()
				: overrideRegion;
	}

	public void setTiledRegion(TiledTextureRegion tile) {
		// The swap only happens when the tile counts match, so the current tile index and
		// animation frame indices stay valid for the new region. With a different count the call
		// does nothing and the old region stays.
		if (getTileCount() == tile.getTileCount()) {
			this.overrideRegion = tile;
			this.setSize(tile.getWidth(), tile.getHeight());

			// Blending is switched on, and initBlendFunction picks the blend function from the new
			// region's texture.
			this.setBlendingEnabled(true);
			this.initBlendFunction(tile);

			// All three updates are needed so the next draw uses the new size, color and texture
			// coordinates; without them the old geometry would be drawn until something else
			// triggers an update.
			this.onUpdateVertices();
			this.onUpdateColor();
			this.onUpdateTextureCoordinates();
		}
	}
}
