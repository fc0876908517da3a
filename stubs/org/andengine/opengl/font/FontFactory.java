/* Stand-in for AndEngine's FontFactory: opens the font asset, and fails when it is missing. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {
	private static String sAssetBasePath = "";

	private FontFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager,
			final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		final String assetPath = sAssetBasePath + pAssetPath;
		// Only checks that the asset opens; AndEngine's factory returns a StrokeFont built from
		// that asset.
		try (InputStream in = pAssetManager.open(assetPath)) {
			return new Font();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing font asset " + assetPath, e);
		}
	}
}
