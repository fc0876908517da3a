/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions take the asset image's real size; a missing asset is an error. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pTextureAtlas, final Context pContext, final String pAssetPath) {
		return createFromAsset(pTextureAtlas, pContext, pAssetPath, 0, 0);
	}

	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pTextureAtlas, final Context pContext, final String pAssetPath,
			final int pTextureX, final int pTextureY) {
		final String assetPath = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the image bounds and ignores the atlas and the texture position, whereas
		// AndEngine adds the asset to the atlas as a source.
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing image asset " + assetPath, e);
		}
		return new TextureRegion(assetPath, options.outWidth, options.outHeight);
	}
}
