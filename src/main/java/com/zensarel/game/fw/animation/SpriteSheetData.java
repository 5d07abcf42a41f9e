/*
 * Parses a sprite-sheet JSON description: name, fps, size, baseWidth, the list of bitmap names and
 * the animations, each built by AnimationData. A bitmap's position in the list is the spriteIndex
 * that frame entries use. Parse errors are only printed, so fields read after the failing key stay
 * null or zero.
 */
package com.zensarel.game.fw.animation;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpriteSheetData
{
	// ===========================================================
	// Fields
	// ===========================================================

	public String name;
	public float fps;
	public int width;
	public int height;
	public float baseWidth;
	public String[] bitmaps;
	public AnimationData[] animations;

	// ===========================================================
	// Constructors
	// ===========================================================
	public SpriteSheetData(JSONObject f)
	{
		try
		{
			name = f.getString("name");
			fps = (float) f.getDouble("fps");
			width = f.getInt("width");
			height = f.getInt("height");
			// AnimationSprite divides its first region's width by this to get the sheet scale.
			baseWidth = (float) f.getDouble("baseWidth");

			JSONArray jsonBitmap = f.getJSONArray("bitmap");

			bitmaps = new String[jsonBitmap.length()];

			for (int i = 0; i < bitmaps.length; i++)
			{
				bitmaps[i] = jsonBitmap.getString(i);
			}

			JSONArray jsonAnimList = f.getJSONArray("animations");
			animations = new AnimationData[jsonAnimList.length()];

			for (int i = 0; i < animations.length; i++)
			{
				JSONObject o = jsonAnimList.getJSONObject(i);
				animations[i] = new AnimationData(o);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
