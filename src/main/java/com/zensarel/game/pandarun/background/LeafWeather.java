/*
 * Animates a sprite batch of leaves as a background weather layer. load picks one of six motion
 * styles, sets four leaf regions and a live count of 2 to 4, then resets every Leaf. Each managed
 * update moves the first activeCount leaves, recycles any that leave their bounds, queues them
 * into the batch and submits it. activeCount is zero until load runs, so nothing moves or is drawn
 * before then, and a negative type skips both update and draw.
 */
package com.zensarel.game.pandarun.background;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.BatchSpriteGroup;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.TextureRegionCache;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

public class LeafWeather extends BatchSpriteGroup
{
	public static final	int TYPE_FALL_SWAY	 = 0;
	public static final	int TYPE_WIND_DRIFT	 = 1;
	public static final	int TYPE_FALL_FLUTTER = 2;
	public static final	int TYPE_WIND_GUST	 = 3;
	public static final	int TYPE_BLOSSOM	 = 4;
	public static final	int TYPE_STORM	 = 5;

	private int type;

	private float parallax;

	/**
	 * windX is added to x scaled by seconds elapsed; windY multiplies the per-frame velocities for
	 * one step only, and load sets it to 1.
	 */
	private float windX, windY;
	/**
	 * How many leaves, counted from the start of leaves, are updated and drawn each frame.
	 */
	private int activeCount;

	private boolean started, dirty, ready;

	/**
	 * One leaf's position, size, motion and rotation; as an inner class it reads the weather's
	 * type, camera, margins, regions and wind.
	 */
	class Leaf
	{
		public float x, y;
		public float scale, scaleY, flip;

		private float velocityX, velocityY, sway;
		private float angle, spin;

		private ITextureRegion region;
		
		public void reset()
		{
			final Random r = new Random();

			switch(type)
			{
				case TYPE_FALL_SWAY:
				case TYPE_FALL_FLUTTER:
				{
					// Fall styles start anywhere in the camera view and drift right and down each
					// frame; flip = 1 - scale, so a 0.3 leaf gets 0.7 and a 0.8 leaf gets 0.2.
					velocityX = 0.1f + r.nextFloat();
					velocityY = 0.5f + r.nextFloat() * 2.5f;
					sway = 0.1f + r.nextFloat() * 2.0f;
					scale = MathUtils.random(0.3f, 0.8f);
					scaleY = scale;
					flip = 1.0f - scale;

					x = MathUtils.random(camera.getXMin(), camera.getXMax());
					y = MathUtils.random(camera.getYMin(), camera.getYMax());
					break;
				}
				case TYPE_WIND_DRIFT:
				case TYPE_WIND_GUST:
				{
					// Speed 15 to 30 is split along a 12 degree slant, e.g. speed 30 gives
					// velocityX about 6.24 and velocityY about 29.34; scale = speed / 30 ranges
					// 0.5 to 1.0, so faster leaves draw larger.
					final float speed = MathUtils.random(15.0f, 30.0f);
					angle = 12.0f;
					velocityX = MathUtils.sinDeg(angle) * speed;
					velocityY = MathUtils.cosDeg(angle) * speed;

					x = MathUtils.random(0.0f, RGame.CAMERA_WIDTH);
					y = MathUtils.random(0.0f, RGame.CAMERA_HEIGHT);
					scale = speed / 30.0f;
					scaleY = scale * MathUtils.random(1.0f, 1.2f);
					flip = 1.0f;
					break;
				}
				case TYPE_BLOSSOM:
				{
					region = leafRegions[MathUtils.random(0, leafRegions.length - 1)];
					angle = MathUtils.random(0, 360);
					velocityY = MathUtils.random(2.0f, 4.0f);
					velocityX = MathUtils.random(1.0f, 2.0f);
					sway = MathUtils.random(1.0f, 2.0f);
					scale = MathUtils.random(0.8f, 1.1f);
					scaleY = scale;
					spin = MathUtils.random(1.0f, 3);
					// random(0, 2) is inclusive, so only 0 passes and flip is 1 one time in three.
					if(1 > (MathUtils.random(0, 2))) {
						flip = 1.0f;
					}
					else {
						flip = 0.0f;
					}
					
					// Spawns one margin above the top, shifted 300 right so leaves moving left
					// still cross the view.
					x = MathUtils.random(camera.getXMin()+300, camera.getXMax()+300);
					y = camera.getYMin() - margin;
					break;
				}
				case TYPE_STORM:
				{
					region = leafRegions[MathUtils.random(0, leafRegions.length - 1)];
					angle = MathUtils.random(0, 360);
					velocityY = MathUtils.random(0.5f, 1.5f);
					velocityX = MathUtils.random(6.0f, 10.0f);
					sway = MathUtils.random(1.0f, 2.0f);
					scale = MathUtils.random(0.75f, 1.0f);
					scaleY = scale;
					spin = MathUtils.random(2.0f, 5);
					if(1 > (MathUtils.random(0, 2))) {
						flip = 1.0f;
					}
					else {
						flip = 0.0f;
					}
					x = MathUtils.random(camera.getYMin()  + margin * 6, camera.getYMax() - margin * 4);
					y = MathUtils.random(margin, margin * 4) + camera.getXMax();
					break;
				}
			}
		}

		public void update(float delta)
		{
			x += windX * delta;

			// store velocity so it doesn't change over time
			float vx = velocityX, vy = velocityY;
			// Example: windY 2 and velocityX 1.5 move a falling leaf 3 this frame; the stored 1.5
			// is put back at the end.
			velocityX *= windY;
			velocityY *= windY;
			
			switch(type)
			{
				case TYPE_FALL_SWAY:
				case TYPE_FALL_FLUTTER:
				{
					x += velocityX;
					y += velocityY;

					// Adds sway times the cosine of x read as degrees, so the sideways push swings
					// between -sway and +sway as the leaf moves.
					x = (float)(x + sway * Math.cos(x * 0.017453292f));

					// A leaf past the bottom gets a new x inside the view; one lost off the left
					// re-enters near the right edge and the reverse; every recycled leaf restarts
					// at the camera top.
					if(y > (camera.getYMax() + margin) || x < -sideMargin + camera.getXMin() || x > (sideMargin + camera.getXMax()))
					{
						if(y > (camera.getYMax() + margin))
						{
							x = MathUtils.random(camera.getXMin(), camera.getXMax());
						}
						else
						{
							if(x < -sideMargin + camera.getXMin()) {
								x = MathUtils.random(-sideMargin, sideMargin)+ camera.getXMax();
								
							}
							else {
								x = MathUtils.random(-sideMargin, sideMargin) + camera.getXMin();
							}
						}
						y = camera.getYMin();
					}
					break;
				}
				case TYPE_WIND_DRIFT:
				case TYPE_WIND_GUST:
				{
					x -= velocityX;
					y += velocityY;

					// Wind styles test fixed screen bounds from RGame rather than the camera.
					if(y > RGame.CAMERA_HEIGHT + margin || x < -margin || x > RGame.CAMERA_WIDTH + margin * 2)
					{
						x = MathUtils.random(0.0f, RGame.CAMERA_WIDTH);
						y = camera.getYMin() - margin;
					}
					break;
				}
				case TYPE_BLOSSOM:
				{
					x -= velocityX;
					y += velocityY;

					// Recycled when below the view, left of it, or more than 300 right of it;
					// every motion property is re-randomised, not just position.
					if(y > (camera.getYMax() + margin) || x < -margin + camera.getXMin() || x > (300+camera.getXMax()))
					{
						region = leafRegions[MathUtils.random(0, leafRegions.length - 1)];
						x = MathUtils.random(camera.getXMin() + 300, camera.getXMax() + 300);
						y = camera.getYMin() - margin;

						angle = MathUtils.random(0, 360);
						velocityY = MathUtils.random(2.0f, 4.0f);
						velocityX = MathUtils.random(1.0f, 3.0f);
						sway = MathUtils.random(1.0f, 2.0f);
						scale = MathUtils.random(0.8f, 1.1f);
						scaleY = scale;
						spin = MathUtils.random(1.0f, 3);
						if(MathUtils.randomBoolean()) {
							flip = 1.0f;
						}
						else {
							flip = 0.0f;
						}
					}

					angle += spin;
					
					break;
				}
				case TYPE_STORM:
				{
					x -= velocityX;
					y += velocityY;

					y = (float)(y + sway * Math.cos(y * 0.017453292f));
					if(y > (camera.getYMax() + margin) || x < -sideMargin + camera.getXMin() || x > (sideMargin*2 + camera.getXMax()))
					{
						// Respawns one to four margins beyond the right edge, at a height between
						// YMin plus six margins and YMax minus four margins.
						region = leafRegions[MathUtils.random(0, leafRegions.length - 1)];
						y = MathUtils.random(camera.getYMin()  + margin * 6, camera.getYMax() - margin * 4);
						x = MathUtils.random(margin, margin * 4) + camera.getXMax();

						angle = MathUtils.random(0, 360);
						velocityY = MathUtils.random(0.5f, 1.5f);
						velocityX = MathUtils.random(6.0f, 10.0f);
						sway = MathUtils.random(1.0f, 2.0f);
						scale = MathUtils.random(0.75f, 1.0f);
						scaleY = scale;
						if(MathUtils.randomBoolean()) {
							flip = 1.0f;
						}
						else {
							flip = 0.0f;
						}
						spin = MathUtils.random(2.0f, 5);
					}

					angle += spin;
					
					break;
				}
			}

			velocityX = vx;
			velocityY = vy;
		}
	}

	private ITextureRegion[] leafRegions = new ITextureRegion[3];
	/**
	 * Shared region for the fall and wind styles, which never set Leaf.region.
	 */
	private ITextureRegion leafRegion = TextureRegionCache.findRegion("leaf_3.png");
	private Array<Leaf> leaves;
	private float originX, originY;
	private Camera camera;
	/**
	 * margin 20 and sideMargin 200 set how far outside the view a leaf may go before it is
	 * recycled.
	 */
	private float margin;
	private float sideMargin;

	public LeafWeather(float originX, float originY)
	{
		// Batch capacity 85 bound to leaf_3's texture; the 80 leaves are allocated once and reused
		// across loads.
		super(TextureRegionCache.findRegion("leaf_3.png").getTexture(), 85, RGame.vbo);
		this.originX = originX;
		this.originY = originY;

		leaves = new Array<Leaf>();
		for(int i = 0; i < 80; i++)
		{
			leaves.add(new Leaf());
		}

		camera = RGame.getContext().getCamera();

		margin = 20;
		sideMargin = 200;
	}

	private void setLeafRegion(ITextureRegion region)
	{
		if(!leafRegion.getTexture().equals(region.getTexture()))
		{
			this.setTexture(region.getTexture());
		}
		leafRegion = region;
	}

	private void setLeafRegions(ITextureRegion[] regions)
	{
		// The first region's texture stands for the whole set; before any load, slot 0 is null and
		// the batch keeps its constructor texture.
		if(leafRegions[0] != null && !leafRegions[0].getTexture().equals(regions[0].getTexture()))
		{
			this.setTexture(regions[0].getTexture());
		}

		leafRegions = regions;
	}

	public void setParallax(float offsetX, float distance)
	{
		// Example: offsetX 600, originX 200 and distance 800 give 0.5, so applyParallax(1000)
		// places the layer at x 500.
		parallax = (offsetX - originX) / distance;
	}

	public void applyParallax(float cameraX)
	{
		this.setX(parallax * cameraX);
	}

	public void load(int weatherType)
	{
		AppLog.error("Weather::load()", weatherType);
		type = weatherType;
		
		// A negative type returns before any reset, leaving leaves and activeCount as they were.
		if(type >= 0)
		{
			switch(type)
			{
				case TYPE_FALL_SWAY:
				case TYPE_WIND_DRIFT:
				case TYPE_FALL_FLUTTER:
				case TYPE_WIND_GUST:
				case TYPE_BLOSSOM:
				case TYPE_STORM:
				{
					ITextureRegion[] leafRegions = new ITextureRegion[] { 
					        TextureRegionCache.findRegion("leaf_3.png"),
							TextureRegionCache.findRegion("leaf_4.png"), 
							TextureRegionCache.findRegion("leaf_5.png"),
							TextureRegionCache.findRegion("leaf_6.png") 
					};
					activeCount = MathUtils.random(2, 4);
					setLeafRegions(leafRegions);
					break;
				}
			}
		}
		else
		{
			return;
		}

		for(int i = 0; i < leaves.size; i++)
		{
			leaves.get(i).reset();
		}

		// Neutral wind multiplier so velocities apply unchanged; windX keeps its previous value.
		windY = 1.0f;
	}

	public void setWind(float windX, float windY)
	{
		this.windX = windX;
		this.windY = windY;
	}

	@Override
	public void onManagedUpdate(float secondsElapsed)
	{
		if(type < 0)
		{
			return;
		}

		super.onManagedUpdate(secondsElapsed);

		if(activeCount <= 0)
		{
			return;
		}

		// Blossom and storm draw each leaf's own region; the other styles have none set and share
		// leafRegion, with flip passed as the final draw argument.
		for (int i = 0; i < activeCount; i++)
		{
			final Leaf leaf = leaves.get(i);
			leaf.update(secondsElapsed);
			if(type == TYPE_BLOSSOM || type == TYPE_STORM){
				draw(leaf.region, leaf.x, leaf.y, leaf.region.getWidth() * leaf.scale, leaf.region.getHeight() * leaf.scaleY, leaf.angle, 1, 1, 1, leaf.flip);
			}else{
				draw(leafRegion, leaf.x, leaf.y, leafRegion.getWidth() * leaf.scale, leafRegion.getHeight() * leaf.scaleY, leaf.angle, 1, 1, 1, leaf.flip);
			}
		}
		
		submit();
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera)
	{
		if(type >= 0)
		{
			super.onManagedDraw(pGLState, pCamera);
		}
	}
}
