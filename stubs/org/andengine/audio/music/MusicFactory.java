// Stand-in for the 2D engine's music loader, written from the project's call sites.
// The asset must exist (<base path><file>); the track it gives plays nothing.
package org.andengine.audio.music;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public final class MusicFactory {
	private static String assetBasePath = "";

	private MusicFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(assetBasePath + pAssetPath)) {
			return new Music();
		}
	}
}
