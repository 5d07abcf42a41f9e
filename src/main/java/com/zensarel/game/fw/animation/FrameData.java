package com.zensarel.game.fw.animation;

/**
 * One sprite's transform inside one animation frame; width and height hold its offset from the
 * entity's origin, as FrameSprite.layout adds them to the position.
 */
public class FrameData
{
	public int spriteIndex;
	public float width;
	public float height;
	public float rotation;
	public float scaleX;
	public float scaleY;
	public float alpha;

	public FrameData(int spriteIndex, float width, float height, float rotation, float scaleX, float scaleY, float alpha)
	{
		this.spriteIndex = spriteIndex;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.alpha = alpha;
	}
}
