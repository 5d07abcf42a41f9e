/*
 * Checks, after a full game start, that the assets the game relies on resolve through its caches.
 * Each named texture pack must load, and each bitmap font under font must have a glyph for every
 * printable ASCII character. Each sprite-sheet config under anim and anim/suit may name only
 * bitmaps that a loaded pack holds. The second test starts the game twice, with HD graphics on and
 * then off, and compares the two copies of one region.
 */
package com.zensarel.game.pandarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.fw.animation.SpriteSheetData;
import com.zensarel.game.fw.factory.ConfigCache;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;

/**
 * What the start loads through the project's own loaders: the packs, every font with the
 * printable characters, and every animation config with the regions its bitmaps name.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

	@Test
	public void packsFontsAndAnimationConfigsLoadAndResolve() throws Exception {
		PandaRun game = GameTestSupport.start();
		for (String pack : new String[] { "p_suit", "p_particles", "p_enrage0", "p_panda0", "p_panda1", "platform0",
				"obstacle0", "ui", "ui2", "ui3", "ui4", "bg20", "bg21", "bg22", "bg23", "bg24" }) {
			// The pack name is the failure message, so the report names the pack that failed to
			// load.
			assertNotNull(pack, TextureRegionCache.getLibrary(pack));
		}
		for (String file : game.getAssets().list("font")) {
			// Only .fnt files are loaded as fonts; any other file in the folder is skipped.
			if (file.endsWith(".fnt")) {
				IFont font = FontCache.getBitmapFont(file);
				// Space through tilde is codes 32 to 126, the printable ASCII range; a null letter
				// fails with both the font file and the character in the message.
				for (char c = ' '; c <= '~'; c++) {
					assertNotNull(file + " '" + c + "'", font.getLetter(c));
				}
			}
		}
		for (String folder : new String[] { "anim", "anim/suit" }) {
			for (String file : game.getAssets().list(folder)) {
				if (file.endsWith(".json")) {
					SpriteSheetData data = ConfigCache.loadConfig(folder + "/" + file);
					assertNotNull(file, data);
					for (String bitmap : data.bitmaps) {
						// A bitmap name may carry a hash suffix, so the lookup uses the name with
						// it stripped plus .png; a config passes only if every base image it names
						// is in some loaded pack.
						assertNotNull(file + ": " + bitmap, TextureRegionCache.findRegion(AnimationSprite.stripHashSuffix(bitmap) + ".png"));
					}
				}
			}
		}
	}

	@Test
	public void theGraphicsSettingPicksTheHdOrSdImagesAtStart() throws Exception {
		GameTestSupport.start();
		// With the default preference the start loads the 2x folder, whose regions report scale 2.
		assertEquals("gfx/2x/", BitmapTextureAtlasTextureRegionFactory.getAssetBasePath());
		ITextureRegion hd = TextureRegionCache.findRegion("b_h_play.png");
		assertEquals(2, hd.getScale(), 0);

		// The preference is read at start, so a second start is needed to reload the packs from
		// the plain gfx folder.
		GamePrefs.getInstance().setHdGraphics(false);
		GameTestSupport.start();
		assertEquals("gfx/", BitmapTextureAtlasTextureRegionFactory.getAssetBasePath());
		ITextureRegion sd = TextureRegionCache.findRegion("b_h_play.png");
		assertEquals(1, sd.getScale(), 0);
		// Equal reported sizes at scales 2 and 1 mean layout does not shift when the setting
		// changes.
		assertEquals(sd.getWidth(), hd.getWidth(), 0);
		assertEquals(sd.getHeight(), hd.getHeight(), 0);
	}
}
