/*
 * Collects sprites from a layer's front and back animations into the layer's sprite array, taking
 * either every frame or only the frames that match a list of names. A named lookup tries the front
 * frames first and then the back frames, comparing names without regard to case. Each list keeps a
 * static cursor so that the next search resumes where the last match was found, and both cursors
 * are reset at the start of every fill.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.badlogic.gdx.utils.Array;

import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.fw.animation.FrameSprite;
import com.zensarel.game.pandarun.effect.Layer;

import org.andengine.entity.sprite.Sprite;

public class SpriteFinder {

	/**
	 * Holds the position where the next search in one frame list starts.
	 */
	static class IndexCursor {

		private int index = 0;

		public void setIndex(int value) {
			index = value;
		}

		public int getIndex() {
			return index;
		}

		public void reset() {
			index = 0;
		}
	}

	/**
	 * Shared by all calls and reset at the start of each fill, so results do not depend on earlier
	 * fills.
	 */
	private static IndexCursor primaryCursor = new IndexCursor();
	private static IndexCursor secondaryCursor = new IndexCursor();

	// ===========================================================================
	// Public methods
	// ===========================================================================

	public static void fillSprites(Layer layer, String[] names) {
		fillSprites(layer.getFront(), layer.getBack(), names, layer.getSprites());
	}

	private static void fillSprites(AnimationSprite primary, AnimationSprite secondary, String[] names,
			Array<Sprite> out) {
		// A missing front or back animation becomes a null list, which findSprite treats as having
		// no match.
		Array<FrameSprite> primarySprites = primary != null ? primary.getFrameSprites() : null;
		Array<FrameSprite> secondarySprites = secondary != null ? secondary.getFrameSprites() : null;
		fillSprites(primarySprites, secondarySprites, names, out);
	}

	private static void fillSprites(Array<FrameSprite> primarySprites, Array<FrameSprite> secondarySprites,
			String[] names, Array<Sprite> out) {
		// Cleared first, so the result replaces whatever the layer held before.
		out.clear();

		primaryCursor.reset();
		secondaryCursor.reset();

		// A null or empty names array selects every frame, front ones before back ones.
		if (names != null && names.length > 0) {
			Sprite sprite;
			for (int i = 0; i < names.length; i++) {
				// Names should follow frame order: with front frames [a, b] and names [b, a], b
				// matches at index 1, and the search for a then starts at 1, misses a in the front
				// and falls back to the back list. The cursor is set to the match itself, so a
				// repeated name returns the same frame again.
				sprite = findSprite(names[i], primarySprites, primaryCursor);
				if (sprite == null) {
					sprite = findSprite(names[i], secondarySprites, secondaryCursor);
				}
				// Names found in neither list are skipped, so out can hold fewer sprites than
				// names.
				if (sprite != null) {
					out.add(sprite);
				}
			}
		} else {
			if (primarySprites != null) {
				out.addAll(primarySprites);
			}

			if (secondarySprites != null) {
				out.addAll(secondarySprites);
			}
		}
	}

	// ===========================================================================
	// Private methods
	// ===========================================================================

	private static Sprite findSprite(String name, Array<FrameSprite> sprites, IndexCursor cursor) {
		// A null list yields null, and the cursor is left unchanged when nothing matches.
		if (sprites != null) {
			for (int i = cursor.getIndex(); i < sprites.size; i++) {
				FrameSprite s = sprites.get(i);
				if (s.getName().equalsIgnoreCase(name)) {
					cursor.setIndex(i);
					return s;
				}
			}
		}
		return null;
	}

}
