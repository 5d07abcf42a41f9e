/*
 * A Sprite that holds its own texture-region reference so the texture can be swapped at runtime
 * through updateRegion, which resizes the sprite to the new region and rebuilds its vertices and
 * texture coordinates. The constructors fill in defaults and chain toward the last one. Without a
 * size they take the region's width and height, without a draw type they use DrawType.STATIC, and
 * without a shader they use the PositionColorTextureCoordinatesShaderProgram instance. Given a
 * VertexBufferObjectManager, they build a HighPerformanceSpriteVertexBufferObject for it.
 */
package com.zensarel.game.fw.animation;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextureRegionSprite extends Sprite
{
	protected ITextureRegion region;

	public TextureRegionSprite(final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		// Places the sprite at the origin.
		this(0f, 0f, pTextureRegion, pVertexBufferObjectManager);
	}

	public TextureRegionSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		// Width and height come from the region, so a 64×48 region gives a 64×48 sprite.
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC);
	}

	public TextureRegionSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram)
	{
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
	}

	public TextureRegionSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType)
	{
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager, pDrawType);
	}

	public TextureRegionSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType,
			final ShaderProgram pShaderProgram)
	{
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager, pDrawType, pShaderProgram);
	}

	public TextureRegionSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject)
	{
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pSpriteVertexBufferObject);
	}

	public TextureRegionSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject, final ShaderProgram pShaderProgram)
	{
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pSpriteVertexBufferObject, pShaderProgram);
	}

	public TextureRegionSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC);
	}

	public TextureRegionSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram)
	{
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
	}

	public TextureRegionSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType)
	{
		// Picks the shared position-color-texture shader when none is given.
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, pDrawType, PositionColorTextureCoordinatesShaderProgram.getInstance());
	}

	public TextureRegionSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType,
			final ShaderProgram pShaderProgram)
	{
		// Builds the sprite's own vertex buffer from the manager and draw type before handing off
		// to the buffer-based constructor.
		this(pX, pY, pWidth, pHeight, pTextureRegion, new HighPerformanceSpriteVertexBufferObject(pVertexBufferObjectManager, 20, pDrawType, true,
				Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT), pShaderProgram);
	}

	public TextureRegionSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject)
	{
		this(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject, PositionColorTextureCoordinatesShaderProgram.getInstance());
	}

	public TextureRegionSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject,
			final ShaderProgram pShaderProgram)
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject, pShaderProgram);

		// Keeps the region here so getTextureRegion can return a replacement later.
		this.region = pTextureRegion;
	}

	@Override
	public ITextureRegion getTextureRegion()
	{
		// Callers of getTextureRegion see the region set by updateRegion; the parent's region is
		// only a fallback while this field is null.
		return region == null ? super.getTextureRegion() : region;
	}

	public void updateRegion(ITextureRegion pRegion)
	{
		// Nothing is rebuilt when the new region equals the current one.
		if (!getTextureRegion().equals(pRegion))
		{
			this.region = pRegion;

			// Size follows the new region, so swapping a 32×32 region for a 64×48 one resizes the
			// sprite to 64×48 before its vertices and texture coordinates are rebuilt; FrameSprite
			// skips those two steps while inside a SpriteBatch.
			setSize(region.getWidth(), region.getHeight());
			onUpdateVertices();
			onUpdateTextureCoordinates();
		}
	}
}
