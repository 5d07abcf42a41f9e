// Stand-in for the 2D engine's sound loader, written from the project's call sites.
// The asset must exist (<base path><file>); the sound it gives plays nothing.
package org.andengine.audio.sound;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public final class SoundFactory {
	private static String assetBasePath = "";

	private SoundFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(assetBasePath + pAssetPath)) {
			return new Sound();
		}
	}
}
