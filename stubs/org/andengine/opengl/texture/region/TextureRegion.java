/* Stand-in for AndEngine's TextureRegion: the asset path it came from, and its size in pixels. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final String mAssetPath;
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(final String pAssetPath, final float pWidth, final float pHeight) {
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	@Override
	public String toString() {
		return mAssetPath;
	}
}
