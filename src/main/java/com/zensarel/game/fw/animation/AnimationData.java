/*
 * Builds one animation from a JSON object holding a name and a frames array, where each frame is
 * an array of per-sprite entries and each entry becomes a FrameData. Entries may stop early, and
 * the fields they leave out keep the defaults of zero size and rotation, scale 1 and alpha 1.
 */
package com.zensarel.game.fw.animation;

import org.json.JSONArray;
import org.json.JSONObject;

// each frame is an array, data format: 
// ["spriteIndex", "width", "height", "rotation", "scaleX", "scaleY", "alpha"]

public class AnimationData
{
	// ===========================================================
	// Fields
	// ===========================================================

	public String name;
	/**
	 * Indexed first by frame, then by entry within that frame; AnimationSprite matches entries to
	 * its sprites only when they are listed in ascending spriteIndex order.
	 */
	public FrameData[][] frames;

	// ===========================================================
	// Constructors
	// ===========================================================
	public AnimationData(JSONObject o)
	{
		try
		{
			name = o.getString("name");

			JSONArray animFrames = o.getJSONArray("frames");
			frames = new FrameData[animFrames.length()][];

			for (int i = 0; i < frames.length; i++)
			{
				JSONArray arr = animFrames.getJSONArray(i);
				frames[i] = new FrameData[arr.length()];

				for (int j = 0; j < arr.length(); j++)
				{
					int spriteIndex = 0;
					float width = 0;
					float height = 0;
					float rotation = 0;
					float scaleX = 1;
					float scaleY = 1;
					float alpha = 1;

					// extract anim info..
					JSONArray requestFrame = arr.getJSONArray(j);
					// Index of the last element present, so each check below reads one more field:
					// for [2, 40, 30] it is 2, giving width 40 and height 30 with the other fields
					// left at their defaults.
					int length = requestFrame.length() - 1;

					spriteIndex = requestFrame.getInt(0);

					if (length >= 1)
					{
						width = (float) requestFrame.getDouble(1);
					}

					if (length >= 2)
					{
						height = (float) requestFrame.getDouble(2);
					}

					if (length >= 3)
					{
						rotation = (float) requestFrame.getDouble(3);
					}

					if (length >= 4)
					{
						scaleX = (float) requestFrame.getDouble(4);
					}

					if (length >= 5)
					{
						scaleY = (float) requestFrame.getDouble(5);
					}

					if (length >= 6)
					{
						alpha = (float) requestFrame.getDouble(6);
					}

					frames[i][j] = new FrameData(spriteIndex, width, height, rotation, scaleX, scaleY, alpha);
				}
			}
		}
		catch (Exception e)
		{
			// Errors are only printed, so the object can come back with a null name or frames, or
			// with the rows after the failing one still null.
			e.printStackTrace();
		}
	}
}
