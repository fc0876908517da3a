/* Stand-in for AndEngine's MusicFactory: opens the sound asset, and throws IOException when it is missing. */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class MusicFactory {
	private static String sAssetBasePath = "";

	private MusicFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final String assetPath = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(assetPath)) {
			return new Music(assetPath);
		}
	}
}
