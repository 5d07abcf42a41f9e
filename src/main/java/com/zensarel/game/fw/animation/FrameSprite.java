/*
 * One drawable part of an animation frame, placed by its center and mirrored through negative
 * scale and rotation. It keeps an unscaled tint so that setAlpha can premultiply the color by
 * alpha each time, and it skips its own buffer updates while its parent is a SpriteBatch.
 * AnimationSprite drives it through layout and the flipped setters, and swaps its texture through
 * updateRegion.
 */
package com.zensarel.game.fw.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class FrameSprite extends TextureRegionSprite
{
	// ===========================================================
	// Fields
	// ===========================================================
	private String name;
	/**
	 * Last color given to setColor, kept unscaled so that setAlpha always multiplies the original
	 * color rather than an already scaled one.
	 */
	protected Color tint;
	protected float regionWidth;
	protected float regionHeight;

	/**
	 * Extra offset added in layout, mirrored together with the size when flipped.
	 */
	protected float offsetX;
	protected float offsetY;

	// ===========================================================
	// Constructors
	// ===========================================================
	public FrameSprite(ITextureRegion region, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(0, 0, region, pVertexBufferObjectManager);

		regionWidth = region.getWidth();
		regionHeight = region.getHeight();

		// Scaling and rotation pivot on the middle, matching the center-based positioning.
		setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
		setRotationCenter(getWidth() * 0.5f, getHeight() * 0.5f);

		// color filter control
		tint = new Color(1, 1, 1);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setOffset(float osX, float osY)
	{
		offsetX = osX;
		offsetY = osY;
	}
	
	public float getCenterX() 
	{
		// setPosition stores center minus half the region, so adding half back yields the center.
		return mX + regionWidth * 0.5f;
	}
	
	public float getCenterY()
	{
		return mY + regionHeight * 0.5f;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void setScaleXFlipped(float scaleX, boolean flippedX)
	{
		if (flippedX)
		{
			setScaleX(-scaleX);
		}
		else
		{
			setScaleX(scaleX);
		}
	}

	public void setScaleYFlipped(float scaleY, boolean flippedY)
	{
		if (flippedY)
		{
			setScaleY(-scaleY);
		}
		else
		{
			setScaleY(scaleY);
		}
	}

	public void setRotationFlipped(float rotation, boolean flipped)
	{
		if (flipped)
		{
			setRotation(-rotation);
		}
		else
		{
			setRotation(rotation);
		}
	}

	@Override
	public void updateRegion(ITextureRegion region)
	{
		setScale(1, 1);
		super.updateRegion(region);

		regionWidth = region.getWidth();
		regionHeight = region.getHeight();

		// Pivots move to the middle of the new size.
		setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
		setRotationCenter(getWidth() * 0.5f, getHeight() * 0.5f);
		setBlendFunction(770, 771); // fixed blending
	}

	@Override
	public void setVisible(boolean pVisible)
	{
		super.setVisible(pVisible);
		setIgnoreUpdate(!pVisible);
	}

	@Override
	public void setPosition(float pX, float pY)
	{
		// The given point is the center: a 64×32 region placed at (100, 100) gets its corner at
		// (68, 84).
		super.setPosition(pX - regionWidth * 0.5f, pY - regionHeight * 0.5f);
	}

	@Override
	public void setAlpha(float pAlpha)
	{
		super.setAlpha(pAlpha);
		// Calls the parent's setColor so the tint stays unscaled: tint (1, 0.5, 0) at alpha 0.5
		// gives color (0.5, 0.25, 0).
		super.setColor(tint.getRed() * pAlpha, tint.getGreen() * pAlpha, tint.getBlue() * pAlpha);
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue)
	{
		super.setColor(pRed, pGreen, pBlue);
		tint.set(pRed, pGreen, pBlue);
	}

	@Override
	protected void onUpdateColor()
	{
		// Inside a SpriteBatch the batch holds the vertex data, so per-sprite buffer updates are
		// skipped here and for texture coordinates and vertices.
		if (this.isNotInSpriteBatch())
		{
			super.onUpdateColor();
		}
	}

	@Override
	protected void onUpdateTextureCoordinates()
	{
		if (this.isNotInSpriteBatch())
		{
			super.onUpdateTextureCoordinates();
		}
	}

	@Override
	protected void onUpdateVertices()
	{
		if (this.isNotInSpriteBatch())
		{
			super.onUpdateVertices();
		}
	}

	public void layout(float x, float y, float w, float h, boolean flippedX, boolean flippedY)
	{
		// The point is x + w + offX and likewise for y: x 10, w 20, offX 5 gives 35, and with a
		// flip on x it gives 10 - 20 - 5 = -15.
		float offX = offsetX;
		float offY = offsetY;
		if (flippedX)
		{
			w = -w;
			offX = -offX;
		}
		if (flippedY)
		{
			h = -h;
			offY = -offY;
		}

		setPosition(offX + (x + w), offY + (y + h));
	}
	
	public void resetState()
	{
		// Clears entity state and the offset before a pooled sprite is reused.
		super.reset();
		setOffset(0, 0);
	}

	private boolean isNotInSpriteBatch()
	{
		IEntity parent = this.getParent();
		return parent == null || !(parent instanceof SpriteBatch);
	}
}
